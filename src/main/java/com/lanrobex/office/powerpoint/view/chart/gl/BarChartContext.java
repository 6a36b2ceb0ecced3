/*
 * Bar-chart context whose getters downcast the stored axes and plot; the casts hold because the
 * constructor only accepts a BarLayout and a BarMetrics.
 */
package com.lanrobex.office.powerpoint.view.chart.gl;

import com.lanrobex.office.powerpoint.view.chart.RenderContext;

public final class BarChartContext extends ChartContext implements BarChartHost {
	public BarChartContext(RenderContext model, BarLayout axes, BarMetrics plot) {
		super(model, axes, plot);
	}

	@Override
	public final BarLayout getBarLayout() {
		return (BarLayout) super.getAxes();
	}

	@Override
	public final BarMetrics getBarMetrics() {
		return (BarMetrics) super.getPlot();
	}
}
