package com.lanrobex.sdk.view.poi.hssf.usermodel;

import com.lanrobex.sdk.view.poi.hssf.model.CellRecord;
import com.lanrobex.sdk.view.poi.hssf.record.ExtendedFormatRecord;

/**
 * A cell style of the workbook: a is its format record (the same as format), b its index.
 */
public final class ExcelCellStyle extends CellRecord {
	/** Palette index of the automatic colour; fills keep background index + 1 next to it. */
	private static final short AUTOMATIC = 64;

	public final ExtendedFormatRecord a;
	public final short b;
	private final ExcelWorkbook workbook;

	ExcelCellStyle(ExcelWorkbook workbook, short index, ExtendedFormatRecord format) {
		super(format);
		this.a = format;
		this.b = index;
		this.workbook = workbook;
	}

	/** The style this one inherits from, or null for a style XF or an unknown parent. */
	public ExcelCellStyle a() {
		if (a.isStyle()) {
			return null;
		}
		short parent = a.getParentIndex();
		return parent >= 0 && parent < workbook.book.getNumCellStyles() ? workbook.b(parent) : null;
	}

	/** The number format table of the style's workbook. */
	ExcelDataFormat workbookFormats() {
		return workbook.i();
	}

	@Override
	public CellRecord getParentStyle() {
		return a();
	}

	/** Horizontal alignment: 0 general, 1 left, 2 centre, 3 right, 4 fill, 5 justify, 6 centre across. */
	public void a(short alignment) {
		a.setAlignment(alignment);
	}

	/** Fill pattern: 0 none, 1 solid, 2 to 18 patterns. */
	public void b(short pattern) {
		a.setFillPattern(pattern);
	}

	/** Fill background colour index. */
	public void c(short colorIndex) {
		a.setFillBackground(colorIndex);
	}

	/**
	 * Keeps the fill colours paired as the format expects: an automatic foreground goes with the
	 * automatic background (index 65), and that background with an automatic foreground.
	 */
	public void d() {
		if (a.getFillForeground() == AUTOMATIC) {
			if (a.getFillBackground() != AUTOMATIC + 1) {
				a.setFillBackground((short) (AUTOMATIC + 1));
			}
		} else if (a.getFillBackground() == AUTOMATIC + 1) {
			a.setFillBackground(AUTOMATIC);
		}
	}
}
