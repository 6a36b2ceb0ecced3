/*
 * Immutable range with inclusive 0-based bounds; the constructor stores the bounds as given.
 * MergedRegion extends it with a containment test.
 */
package com.lanrobex.sdk.view.poi.ss.range;

/**
 * A rectangular block of cells, as the border drawing reads it: 0-based first and last row and
 * column, both ends included. The bounds are fixed when the range is made.
 */
public class CellRange {
	public final int firstRow;
	public final int firstColumn;
	public final int lastRow;
	public final int lastColumn;

	public CellRange(int firstRow, int firstColumn, int lastRow, int lastColumn) {
		this.firstRow = firstRow;
		this.firstColumn = firstColumn;
		this.lastRow = lastRow;
		this.lastColumn = lastColumn;
	}
}
