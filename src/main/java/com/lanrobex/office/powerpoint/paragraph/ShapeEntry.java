package com.lanrobex.office.powerpoint.paragraph;

/**
 * Starts with zero count and flags and an empty ParagraphProperties payload.
 */
public final class ShapeEntry
{
	public int count;
	public short flags;
	ParagraphProperties payload;

	public ShapeEntry()
	{
		count = 0;
		flags = 0;
		payload = new ParagraphProperties();
	}

	public final short getFlags()
	{
		return flags;
	}

	public final ParagraphProperties getPayload()
	{
		return payload;
	}
}
