package com.lanrobex.office.powerpoint.view.chart;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.chart.PlotLayout;
import com.lanrobex.office.powerpoint.drawing.model.Drawing;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

/**
 * Holds the view metrics, drawing, color scheme and plot layout used to
 * render a chart.
 */
public interface RenderContext {

	Metrics getView();

	Drawing getShapeData();

	ColorScheme getStyleSheet();

	PlotLayout getThemeColorScheme();

}
