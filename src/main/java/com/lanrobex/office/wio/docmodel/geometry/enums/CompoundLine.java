package com.lanrobex.office.wio.docmodel.geometry.enums;

/**
 * The style of line used for the stroke outline.
 * 
 */
public enum CompoundLine {
	// value 0~4
	SINGLE_LINE,
	/**
	 * Constants keep declaration order, so ordinal() runs 0 to 4 from SINGLE_LINE.
	 */
	DOUBLE_LINES,
	THICK_THIN_LINES,
	THIN_THICK_LINES,
	THIN_THICK_THIN_LINES
}
