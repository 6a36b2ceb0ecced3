package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;

/**
 * One entry of a font collection: the font entity atom that starts it and the records (such as
 * embedded font data) that follow it up to the next font entity atom.
 */
public final class GroupedRecord
{
	public final MarkerRecord marker;
	public final RecordList[] records;

	public GroupedRecord(MarkerRecord marker, RecordList[] records)
	{
		this.marker = marker;
		this.records = records;
	}
}
