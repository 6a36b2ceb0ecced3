package com.lanrobex.sdk.view.poi.ddf;

/**
 * The stored-picture record of a workbook: a() is the number of shapes that show the picture.
 */
public final class EscherBSERecord {
	private final org.apache.poi.ddf.EscherBSERecord record;

	public EscherBSERecord(org.apache.poi.ddf.EscherBSERecord record) {
		this.record = record;
	}

	public int a() {
		return record.getRef();
	}

	public void b(int ref) {
		record.setRef(ref);
	}
}
