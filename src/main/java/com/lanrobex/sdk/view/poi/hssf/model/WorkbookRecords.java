/*
 * Looks up number format codes and stored picture records for one workbook. Format lookups check
 * the codes registered through addFormat first and fall back to the workbook's own format table,
 * so a registered id takes the place of a built-in code or one read from the file.
 */
package com.lanrobex.sdk.view.poi.hssf.model;

import org.apache.poi.ddf.EscherBSERecord;
import org.apache.poi.hssf.model.InternalWorkbook;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import java.util.HashMap;
import java.util.Map;

/**
 * The workbook-level records of a workbook: number formats (those read with the workbook plus
 * the ones registered later under their own ids) and stored pictures.
 */
public final class WorkbookRecords {
	private final InternalWorkbook records;
	private final HSSFDataFormat formats;
	/**
	 * Keyed by format index; a later addFormat with the same index replaces the earlier code.
	 */
	private final Map<Integer, String> addedFormats = new HashMap<Integer, String>();

	public WorkbookRecords(HSSFWorkbook workbook) {
		this.records = workbook.getInternalWorkbook();
		this.formats = workbook.createDataFormat();
	}

	/**
	 * The stored-picture record of a 1-based picture index.
	 */
	public EscherBSERecord getBSERecord(int pictureIndex) {
		return records.getBSERecord(pictureIndex);
	}

	/**
	 * The format code of a number format index, or null if there is none.
	 */
	public String getFormat(int index) {
		String code = addedFormats.get(index);
		if (code == null) {
			// The short cast makes an index above 32767 wrap to a negative number before the table
			// lookup.
			code = formats.getFormat((short) index);
		}
		return code;
	}

	/**
	 * Registers a format code under the given index, which then wins over a built-in code.
	 */
	public void addFormat(int index, String code) {
		addedFormats.put(index, code);
	}
}
