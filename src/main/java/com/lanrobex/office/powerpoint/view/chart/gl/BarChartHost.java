/*
 * Chart host that also supplies bar layout margins and bar spacing ratios.
 */
package com.lanrobex.office.powerpoint.view.chart.gl;

public interface BarChartHost extends ChartHost {
	BarLayout getBarLayout();

	BarMetrics getBarMetrics();
}
