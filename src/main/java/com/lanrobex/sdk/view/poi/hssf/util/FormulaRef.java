/*
 * Parses the text of a chart formula into a fixed range with a sheet index, which the chart reader
 * stores on a series. Parsing is done by POI's AreaReference; the sheet index comes from the
 * workbook's sheet names, and the bounds are put in order.
 */
package com.lanrobex.sdk.view.poi.hssf.util;

import com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook;

import org.apache.poi.ss.SpreadsheetVersion;
import org.apache.poi.ss.util.AreaReference;
import org.apache.poi.ss.util.CellReference;

/**
 * A cell range reference of a chart formula, e.g. Sheet1!$B$2:$B$5: the index of its sheet in
 * the workbook (-1 when it names none) and its first and last row and column, 0-based.
 */
public final class FormulaRef {
	public final int sheetIndex;
	public final int firstRow;
	public final int firstColumn;
	public final int lastRow;
	public final int lastColumn;

	private FormulaRef(int sheetIndex, int firstRow, int firstColumn, int lastRow, int lastColumn) {
		this.sheetIndex = sheetIndex;
		this.firstRow = firstRow;
		this.firstColumn = firstColumn;
		this.lastRow = lastRow;
		this.lastColumn = lastColumn;
	}

	/**
	 * Reads a single-area reference; null for null text or anything else (a list of areas, a
	 * name, a constant).
	 */
	public static FormulaRef parse(String text, ExcelWorkbook workbook) {
		if (text == null) {
			return null;
		}
		try {
			// Trimmed and read against Excel 2007 grid limits; text that AreaReference rejects
			// throws and ends as null below.
			AreaReference area = new AreaReference(text.trim(), SpreadsheetVersion.EXCEL2007);
			CellReference first = area.getFirstCell();
			CellReference last = area.getLastCell();
			int sheetIndex = -1;
			// Only the first cell's sheet counts; with no sheet in the text, no workbook, or a
			// name the workbook lacks, the index stays -1.
			if (first.getSheetName() != null && workbook != null) {
				sheetIndex = workbook.getSheetNames().indexOf(first.getSheetName());
			}
			// The corners are ordered, so $B$5:$A$2 gives rows 1 to 4 and columns 0 to 1.
			return new FormulaRef(sheetIndex, Math.min(first.getRow(), last.getRow()),
					Math.min(first.getCol(), last.getCol()), Math.max(first.getRow(), last.getRow()),
					Math.max(first.getCol(), last.getCol()));
		} catch (RuntimeException e) {
			return null;
		}
	}
}
