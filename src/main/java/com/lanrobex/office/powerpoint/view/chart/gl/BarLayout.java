package com.lanrobex.office.powerpoint.view.chart.gl;

import com.lanrobex.office.powerpoint.view.chart.Margins;

/**
 * Axis extents plus the size of one bar.
 */
public interface BarLayout extends Margins {
	/**
	 * @return The width of a single bar.
	 */
	float getBarWidth();

	/**
	 * @return The depth of a single bar along the z axis.
	 */
	float getBarInset();
}
