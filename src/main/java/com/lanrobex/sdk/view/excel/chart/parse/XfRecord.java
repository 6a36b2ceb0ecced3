/*
 * Mutable package-private fields with defaults for an entry that gives nothing: ids -1, flags
 * false, general horizontal and bottom vertical alignment.
 */
package com.lanrobex.sdk.view.excel.chart.parse;

/**
 * One xf entry of a styles part (cellStyleXfs or cellXfs): the ids of its font, fill, border
 * and number format (-1 when not given), its parent style xf and which parts it applies.
 */
final class XfRecord {
	int borderId = -1;
	int fillId = -1;
	int fontId = -1;
	int numFmtId = -1;
	/**
	 * The parent style xf index; -1 means none was given.
	 */
	int xfId = -1;
	boolean alignmentGiven = false;
	boolean useAlignment = false;
	boolean applyBorder = false;
	boolean applyFill = false;
	boolean applyFont = false;
	boolean applyNumberFormat = false;
	boolean quotePrefix = false;
	boolean wrapText = false;
	/** 0 general, 1 left, 2 centre, 3 right, 4 fill, 5 justify, 6 centre across, 7 distributed. */
	int horizontalAlignment = 0;
	/** 0 top, 1 centre, 2 bottom, 3 justify, 4 distributed. */
	int verticalAlignment = 2;
}
