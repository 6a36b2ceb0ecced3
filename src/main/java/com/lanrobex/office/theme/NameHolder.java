/*
 * Mutable box for one string, null until set, shared between parser handlers.
 */
package com.lanrobex.office.theme;

public final class NameHolder
{
	protected String name;

	public final String getName()
	{
		return name;
	}

	public final void setName(String name)
	{
		this.name = name;
	}
}
