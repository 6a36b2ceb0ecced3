/*
 * Looks up a public static int field of FieldLookup by name, falling back to 0xd0 on any failure.
 */
package com.lanrobex.office.theme;

public class FieldLookup
{
	public static int getFieldValue(String name)
	{
		try
		{
			return FieldLookup.class.getField(name).getInt(null);
		}
		catch (Exception e)
		{
		}
		return 0xd0;
	}
}
