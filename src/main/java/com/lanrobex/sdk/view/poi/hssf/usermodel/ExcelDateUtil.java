/*
 * Decides whether a cell is shown as a date by checking its value type, the format code of its
 * style and whether the value is in the valid date range.
 */
package com.lanrobex.sdk.view.poi.hssf.usermodel;

import org.apache.poi.ss.usermodel.DateUtil;

/**
 * Date tests on cells.
 */
public final class ExcelDateUtil {
	private ExcelDateUtil() {
	}

	/**
	 * Whether a cell holds a number (or a formula with a number result) that its number format
	 * shows as a date or time.
	 */
	public static boolean isCellDateFormatted(ExcelCell cell) {
		// Type 2 is a formula, so the type of its cached result counts; only type 0 (numeric) can
		// be a date.
		int type = cell.getCellType() == 2 ? cell.getCachedFormulaResultType() : cell.getCellType();
		if (type != 0) {
			return false;
		}
		ExcelCellStyle style = cell.getCellStyle();
		if (style == null) {
			return false;
		}
		int index = style.format.getFormatIndex();
		String code = style.workbookFormats().getFormat((short) index);
		// A format index with no code counts as not a date.
		return code != null && DateUtil.isADateFormat(index, code) && DateUtil.isValidExcelDate(cell.getNumericCellValue());
	}
}
