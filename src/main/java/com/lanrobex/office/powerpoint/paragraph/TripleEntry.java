/*
 * Groups one RecordHeader, IntPropertySet and RecordTail, read and written in that order;
 * getNumbering returns the header.
 */
package com.lanrobex.office.powerpoint.paragraph;

public final class TripleEntry {
	public RecordHeader header;
	IntPropertySet body;
	RecordTail trailer;

	public TripleEntry(final RecordHeader header, final IntPropertySet body, final RecordTail trailer) {
		this.header = header;
		this.body = body;
		this.trailer = trailer;
	}

	public final RecordHeader getNumbering() {
		return this.header;
	}
}
