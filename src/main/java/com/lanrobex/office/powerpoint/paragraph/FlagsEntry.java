/*
 * Wraps one PropertyFlagSet for ShapeFlagListRecord; the type-and-level constructor starts it with
 * an empty set.
 */
package com.lanrobex.office.powerpoint.paragraph;

public final class FlagsEntry
{
	PropertyFlagSet flags;

	/**
	 * Create a brand new instance of FlagsEntry with an empty flag set.
	 * 
	 */
	public FlagsEntry(int type, int level)
	{
		super();
		flags = new PropertyFlagSet();
	}

	public FlagsEntry(PropertyFlagSet flags)
	{
		super();

		this.flags = flags;
	}

}
