/*
 * Pairs an XF format record with its index in the workbook's style table. It resolves the parent
 * style through the workbook and edits alignment and fill on the shared record.
 */
package com.lanrobex.sdk.view.poi.hssf.usermodel;

import com.lanrobex.sdk.view.poi.hssf.model.CellRecord;
import com.lanrobex.sdk.view.poi.hssf.record.ExtendedFormatRecord;

/**
 * A cell style of the workbook: its format record and its index.
 */
public final class ExcelCellStyle extends CellRecord {
	/** Palette index of the automatic colour; fills keep background index + 1 next to it. */
	private static final short AUTOMATIC = 64;

	/**
	 * Index in the workbook's style table; cells and rows use it to find the matching POI style.
	 */
	public final short index;
	private final ExcelWorkbook workbook;

	ExcelCellStyle(ExcelWorkbook workbook, short index, ExtendedFormatRecord format) {
		super(format);
		this.index = index;
		this.workbook = workbook;
	}

	/** The style this one inherits from, or null for a style XF or an unknown parent. */
	@Override
	public ExcelCellStyle getParentStyle() {
		if (format.isStyle()) {
			return null;
		}
		short parent = format.getParentIndex();
		// A parent index out of range, including a negative one, gives null instead of a lookup.
		return parent >= 0 && parent < workbook.book.getNumCellStyles() ? workbook.getCellStyleAt(parent) : null;
	}

	/** The number format table of the style's workbook. */
	ExcelDataFormat workbookFormats() {
		return workbook.getDataFormat();
	}

	/** Horizontal alignment: 0 general, 1 left, 2 centre, 3 right, 4 fill, 5 justify, 6 centre across. */
	public void setAlignment(short alignment) {
		format.setAlignment(alignment);
	}

	/** Fill pattern: 0 none, 1 solid, 2 to 18 patterns. */
	public void setFillPattern(short pattern) {
		format.setFillPattern(pattern);
	}

	/** Fill background colour index. */
	public void setFillBackgroundColor(short colorIndex) {
		format.setFillBackground(colorIndex);
	}

	/**
	 * Keeps the fill colours paired as the format expects: an automatic foreground goes with the
	 * automatic background (index 65), and that background with an automatic foreground.
	 */
	public void matchAutomaticFillColors() {
		// Example: foreground 64 with background 9 sets the background to 65; foreground 10 with
		// background 65 sets the background to 64; any other pair stays as it is.
		if (format.getFillForeground() == AUTOMATIC) {
			if (format.getFillBackground() != AUTOMATIC + 1) {
				format.setFillBackground((short) (AUTOMATIC + 1));
			}
		} else if (format.getFillBackground() == AUTOMATIC + 1) {
			format.setFillBackground(AUTOMATIC);
		}
	}
}
