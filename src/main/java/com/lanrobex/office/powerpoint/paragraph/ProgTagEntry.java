/*
 * Pairs an int index, default 0, with a PropertySet created empty at construction.
 */
package com.lanrobex.office.powerpoint.paragraph;

public final class ProgTagEntry
{
	public int index = 0;
	public PropertySet properties;

	public ProgTagEntry()
	{
		properties = new PropertySet();
	}

	public final PropertySet getStyle()
	{
		return properties;
	}
}
