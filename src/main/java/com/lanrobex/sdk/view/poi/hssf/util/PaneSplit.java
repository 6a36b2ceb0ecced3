package com.lanrobex.sdk.view.poi.hssf.util;

/**
 * The split of a sheet window: a is the number of columns left of the split, b the number of rows
 * above it, c whether the split freezes those panes.
 */
public final class PaneSplit {
	public final short a;
	public final short b;
	public final boolean c;

	public PaneSplit(short columns, short rows, boolean frozen) {
		this.a = columns;
		this.b = rows;
		this.c = frozen;
	}
}
