/*
 * Thin layer over WorkbookRecords that styles use to turn format indexes into format codes.
 */
package com.lanrobex.sdk.view.poi.hssf.usermodel;

/**
 * The number format table of a workbook.
 */
public final class ExcelDataFormat {
	private final com.lanrobex.sdk.view.poi.hssf.model.WorkbookRecords records;

	public ExcelDataFormat(com.lanrobex.sdk.view.poi.hssf.model.WorkbookRecords records) {
		this.records = records;
	}

	/** The format code of an index, e.g. 14 gives "m/d/yy"; null if unknown. */
	public String getFormat(short index) {
		// Codes registered through addFormat come first; otherwise the workbook's own table
		// answers.
		return records.getFormat(index);
	}

	/** Registers a custom format code under its id. */
	public void addFormat(int index, String code) {
		records.addFormat(index, code);
	}
}
