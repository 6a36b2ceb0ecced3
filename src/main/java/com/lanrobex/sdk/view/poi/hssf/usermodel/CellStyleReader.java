/*
 * Static helpers that read the alignment, font and fill colour of a style from its format record.
 */
package com.lanrobex.sdk.view.poi.hssf.usermodel;

import com.lanrobex.sdk.view.poi.hssf.model.CellRecord;
import com.lanrobex.sdk.view.poi.hssf.util.HSSFColor;

/**
 * Reads settings of a cell style.
 */
public final class CellStyleReader {
	private CellStyleReader() {
	}

	/** Horizontal alignment: 0 general, 1 left, 2 centre, 3 right, 4 fill, 5 justify, 6 centre across. */
	public static short getAlignment(CellRecord style) {
		// Reads style.format directly, so this method and getFont both need a non-null style.
		return style.format.getAlignment();
	}

	/** The font a style uses. */
	public static ExcelFont getFont(CellRecord style, ExcelWorkbook workbook) {
		return workbook.getFontAt(style.format.getFontIndex());
	}

	/** The fill colour index of a style; the automatic colour for no style. */
	public static short getFillForegroundColor(ExcelCellStyle style) {
		// Only this helper accepts null: a null style gives 64, the automatic colour index.
		return style == null ? HSSFColor.AUTOMATIC_INDEX : style.format.getFillForeground();
	}
}
