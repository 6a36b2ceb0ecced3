/*
 * Holds a count, a style value returned by getLevel, and a ParagraphProperties created empty by
 * the default constructor.
 */
package com.lanrobex.office.powerpoint.paragraph;

public final class ShapeEntry
{
	public int count;
	public short style;
	ParagraphProperties payload;

	public ShapeEntry()
	{
		count = 0;
		style = 0;
		payload = new ParagraphProperties();
	}

	public final short getLevel()
	{
		return style;
	}

	public final ParagraphProperties getParagraphFormat()
	{
		return payload;
	}
}
