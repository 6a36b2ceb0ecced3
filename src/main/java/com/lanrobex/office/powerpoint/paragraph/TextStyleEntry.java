/*
 * Pairs a RecordHeader with an IntPropertySet, which TextStyleListRecord reads and writes in that
 * order; the type-and-level constructor creates both fresh.
 */
package com.lanrobex.office.powerpoint.paragraph;

public final class TextStyleEntry
{

	RecordHeader flags;
	IntPropertySet intFlags;

	/**
	 * Create a brand new instance of TextStyleEntry.
	 * 
	 */
	public TextStyleEntry(int type, int level)
	{
		super();
		flags = new RecordHeader();
		intFlags = new IntPropertySet();

	}
	
	public TextStyleEntry(RecordHeader flags, IntPropertySet intFlags) {
		this.flags = flags;
		this.intFlags = intFlags;
	}
	
}
