/*
 * Lets drawing readers look up rows of a sheet by index, add the charts they find on it and count
 * them afterwards.
 */
package com.lanrobex.sdk.view.poi.hssf.model;

import com.lanrobex.sdk.view.excel.chart.ChartModel;

/**
 * A sheet as the drawing readers see it: its rows and the charts drawn on it.
 */
public interface DrawingSheet {
	/** The row at a 0-based index, or null. */
	SheetRow getRow(int row);

	void addChart(ChartModel chart);

	/** Whether the sheet holds no chart. */
	boolean isEmpty();

	/** Number of charts on the sheet. */
	int getChildCount();
}
