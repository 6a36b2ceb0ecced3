package com.lanrobex.office.powerpoint.view.chart.gl;

import com.lanrobex.office.powerpoint.view.chart.Margins;
import com.lanrobex.office.powerpoint.view.chart.RenderContext;

/**
 * Render context that also gives the axis extents.
 */
public interface ChartHost extends RenderContext {
	/**
	 * Get the extent of the chart axes.
	 */
	Margins getAxes();
}
