package com.lanrobex.sdk.view.excel.chart;

/**
 * Stores the color of a single point in a chart series.
 */

final class PointStyle {

	/**
	 * The color of the series element for this point
	 */
	public int color = 0xFF000000;

	/**
	 * Value equals <b>true</b> if the color of this point has been determined
	 */
	public boolean hasColor = false;

	public PointStyle() {

	}
}
