package com.lanrobex.sdk.view.poi.ss.util;

import com.lanrobex.sdk.view.poi.ss.range.CellRange;

/**
 * A merged cell range: a is the first row, b the first column, c the last row and d the last
 * column (0-based, ends included); the same bounds as the CellRange fields it extends.
 */
public final class MergedRegion extends CellRange {
	public final int a;
	public final int b;
	public final int c;
	public final int d;

	public MergedRegion(int firstRow, int firstColumn, int lastRow, int lastColumn) {
		super(firstRow, firstColumn, lastRow, lastColumn);
		this.a = firstRow;
		this.b = firstColumn;
		this.c = lastRow;
		this.d = lastColumn;
	}

	/**
	 * Whether the cell at row, column lies in the range.
	 */
	public boolean a(int row, int column) {
		return row >= a && row <= c && column >= b && column <= d;
	}
}
