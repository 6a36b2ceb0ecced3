package com.lanrobex.sdk.view.poi.hssf.model;

/**
 * A row of cells (the drawers call it a column).
 */
public interface Column {
	/** The row's own style, or null. */
	CellRecord getStyle();

	/** The cell at a 0-based column, or null. */
	Cell getCell(int column);
}
