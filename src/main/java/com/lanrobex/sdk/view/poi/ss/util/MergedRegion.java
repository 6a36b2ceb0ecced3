/*
 * A CellRange that can test whether a cell falls inside it, used for a sheet's merged cells.
 */
package com.lanrobex.sdk.view.poi.ss.util;

import com.lanrobex.sdk.view.poi.ss.range.CellRange;

/**
 * A merged cell range, 0-based, ends included.
 */
public final class MergedRegion extends CellRange {
	public MergedRegion(int firstRow, int firstColumn, int lastRow, int lastColumn) {
		super(firstRow, firstColumn, lastRow, lastColumn);
	}

	/**
	 * Whether the cell at row, column lies in the range.
	 */
	public boolean isInRange(int row, int column) {
		// Every bound is inclusive: for rows 2 to 4 and columns 1 to 3, cell (4, 3) is in and (5,
		// 3) is out.
		return row >= firstRow && row <= lastRow && column >= firstColumn && column <= lastColumn;
	}
}
