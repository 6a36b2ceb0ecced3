/*
 * Stores the four values given to its constructor and returns them unchanged from the matching
 * RenderContext getters.
 */
package com.lanrobex.office.powerpoint.view.chart;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.chart.PlotLayout;
import com.lanrobex.office.powerpoint.drawing.model.Drawing;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

/**
 * This is the basic implementation of a RenderContext
 */
public final class RenderContextImpl implements RenderContext {

	/**
	 * Nothing in this class reassigns these fields after construction; they hold the references
	 * passed in, with no null checks.
	 */
	private Metrics view;
	private Drawing shapeData;
	private ColorScheme styleSheet;
	private PlotLayout themeColorScheme;

	public RenderContextImpl(Metrics view, Drawing shape,
			ColorScheme styleSheet, PlotLayout themeColorScheme) {
		this.view = view;
		this.shapeData = shape;
		this.styleSheet = styleSheet;
		this.themeColorScheme = themeColorScheme;
	}

	@Override
	public final Metrics getView() {
		return this.view;
	}

	@Override
	public final Drawing getShapeData() {
		return this.shapeData;
	}

	@Override
	public final ColorScheme getStyleSheet() {
		return this.styleSheet;
	}

	@Override
	public final PlotLayout getThemeColorScheme() {
		return this.themeColorScheme;
	}

}
