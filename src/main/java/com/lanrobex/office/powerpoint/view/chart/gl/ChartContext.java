/*
 * Adapts a render context into a chart host. The view, shape data, style sheet and color scheme
 * are forwarded to the wrapped context on each call, while the axis margins and plot dimensions
 * are the objects given to the constructor.
 */
package com.lanrobex.office.powerpoint.view.chart.gl;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.chart.PlotLayout;
import com.lanrobex.office.powerpoint.drawing.model.Drawing;
import com.lanrobex.office.powerpoint.view.chart.Dimensioned;
import com.lanrobex.office.powerpoint.view.chart.Margins;
import com.lanrobex.office.powerpoint.view.chart.RenderContext;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

public class ChartContext implements ChartHost {
	private RenderContext model;

	private Margins axes;

	private Dimensioned plot;

	public ChartContext(RenderContext model, Margins axes, Dimensioned plot) {
		this.model = model;
		this.axes = axes;
		this.plot = plot;
	}

	@Override
	public final Metrics getView() {
		return model.getView();
	}

	@Override
	public final Drawing getShapeData() {
		return model.getShapeData();
	}

	@Override
	public final ColorScheme getStyleSheet() {
		return model.getStyleSheet();
	}

	@Override
	public final PlotLayout getThemeColorScheme() {
		return model.getThemeColorScheme();
	}

	@Override
	public Margins getAxes() {
		return axes;
	}

	public Dimensioned getPlot() {
		return plot;
	}
}
