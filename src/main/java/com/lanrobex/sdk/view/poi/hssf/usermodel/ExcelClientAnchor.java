/*
 * Plain holder of a shape's cell-based position, filled from the POI anchor when a drawing is
 * read.
 */
package com.lanrobex.sdk.view.poi.hssf.usermodel;

/**
 * Where a picture or chart sits on a sheet: from column col1, row row1 to column col2, row row2,
 * with the offsets dx1, dy1 (top-left) and dx2, dy2 (bottom-right) inside those cells; horizontal
 * offsets in 1/1024 of the column width and vertical ones in 1/256 of the row height.
 */
public final class ExcelClientAnchor {
	public int dx1;
	public int dy1;
	public int dx2;
	public int dy2;
	public short col1;
	public int row1;
	public short col2;
	public int row2;
	/**
	 * The constructor does not set it, so it stays 0 unless it is assigned later.
	 */
	public int anchorType;

	public ExcelClientAnchor(int dx1, int dy1, int dx2, int dy2, short col1, int row1, short col2, int row2) {
		this.dx1 = dx1;
		this.dy1 = dy1;
		this.dx2 = dx2;
		this.dy2 = dy2;
		this.col1 = col1;
		this.row1 = row1;
		this.col2 = col2;
		this.row2 = row2;
	}
}
