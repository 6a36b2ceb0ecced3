package com.lanrobex.sdk.view.poi.hssf.model;

/**
 * A row of cells.
 */
public interface SheetRow {
	/** The row's own style, or null. */
	CellRecord getStyle();

	/** The cell at a 0-based column, or null. */
	Cell getCell(int column);
}
