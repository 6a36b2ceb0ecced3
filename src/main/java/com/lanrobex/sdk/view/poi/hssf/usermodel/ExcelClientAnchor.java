package com.lanrobex.sdk.view.poi.hssf.usermodel;

/**
 * Where a picture or chart sits on a sheet: from column e, row f to column g, row h, with the
 * offsets a, b (top-left) and c, d (bottom-right) inside those cells; horizontal offsets in
 * 1/1024 of the column width and vertical ones in 1/256 of the row height. i is the anchor type.
 */
public final class ExcelClientAnchor {
	public int a;
	public int b;
	public int c;
	public int d;
	public short e;
	public int f;
	public short g;
	public int h;
	public int i;

	public ExcelClientAnchor(int dx1, int dy1, int dx2, int dy2, short col1, int row1, short col2, int row2) {
		this.a = dx1;
		this.b = dy1;
		this.c = dx2;
		this.d = dy2;
		this.e = col1;
		this.f = row1;
		this.g = col2;
		this.h = row2;
	}
}
