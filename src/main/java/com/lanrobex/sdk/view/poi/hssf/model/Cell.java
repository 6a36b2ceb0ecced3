/*
 * Read-only view of a cell's position, type, merged range, style and comment.
 */
package com.lanrobex.sdk.view.poi.hssf.model;

/**
 * A cell as the cell drawers read it.
 */
public interface Cell {
	/** 0-based row index. */
	int getRowIndex();

	/** 0-based column index. */
	int getColumnIndex();

	/** Cell type: 0 number, 1 text, 2 formula, 3 blank, 4 boolean, 5 error. */
	int getCellType();

	/** The merged range the cell lies in, or null. */
	com.lanrobex.sdk.view.poi.ss.util.MergedRegion getMergedRange();

	/**
	 * The cell's style record, holding its format and parent.
	 */
	CellRecord getCellStyle();

	/** The cell's comment, or null. */
	Object getComment();
}
