/*
 * Static accessors, each reading one field of the style's own format record. The parent style is
 * never consulted, so inherited values are not seen. A null style throws NullPointerException.
 */
package com.lanrobex.sdk.view.poi.hssf.model;

/**
 * Reads the border and fill settings of a cell style: line styles (0 none, 1 thin, 2 medium, ...
 * 13 slanted dash-dot), palette colour indexes and fill pattern codes (0 none, 1 solid, 2 to 18
 * patterns).
 */
public final class CellBorderReader {
	/**
	 * Private so that no instances can be made.
	 */
	private CellBorderReader() {
	}

	public static short getBorderTop(CellRecord style) {
		return style.format.getBorderTop();
	}

	public static short getBorderBottom(CellRecord style) {
		return style.format.getBorderBottom();
	}

	public static short getBorderLeft(CellRecord style) {
		return style.format.getBorderLeft();
	}

	public static short getBorderRight(CellRecord style) {
		return style.format.getBorderRight();
	}

	public static short getTopBorderColor(CellRecord style) {
		return style.format.getTopBorderColor();
	}

	public static short getBottomBorderColor(CellRecord style) {
		return style.format.getBottomBorderColor();
	}

	public static short getLeftBorderColor(CellRecord style) {
		return style.format.getLeftBorderColor();
	}

	public static short getRightBorderColor(CellRecord style) {
		return style.format.getRightBorderColor();
	}

	public static short getFillPattern(CellRecord style) {
		return style.format.getFillPattern();
	}

	public static short getFillForegroundColor(CellRecord style) {
		return style.format.getFillForeground();
	}

	public static short getFillBackgroundColor(CellRecord style) {
		return style.format.getFillBackground();
	}
}
