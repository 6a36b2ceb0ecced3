/*
 * An immutable record of a window split: the column and row counts of the split panes and whether
 * they are frozen.
 */
package com.lanrobex.sdk.view.poi.hssf.util;

/**
 * The split of a sheet window: the number of columns left of the split, the number of rows above
 * it, and whether the split freezes those panes.
 */
public final class PaneSplit {
	public final short columns;
	public final short rows;
	public final boolean frozen;

	public PaneSplit(short columns, short rows, boolean frozen) {
		this.columns = columns;
		this.rows = rows;
		this.frozen = frozen;
	}
}
