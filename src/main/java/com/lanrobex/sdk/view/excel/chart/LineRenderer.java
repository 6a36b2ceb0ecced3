/*
 * Draws one series as a polyline with square markers by walking the axis's visible x range in
 * steps of axis.step. render plots raw values, renderSeries plots the running total from
 * sumThrough over the earlier series, and renderPercent plots the result of percentThrough. Each
 * walk joins consecutive points that have values. At a gap it draws a marker on the last drawn
 * point and starts a new segment after the gap.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Rect;

import java.util.ArrayList;

public final class LineRenderer extends ChartElement {

	/**
	 * Set through setShowMarkers; render also forces markers on when very few x positions are
	 * visible.
	 */
	protected boolean showMarkers = false;

	@Override
	public final void render(CanvasPainter g) {
		if (series == null || axis == null)
			return;
		double startX = axis.getMinVisibleX(); // this is used to make sure you
												// only plot so many points.
		double endX = axis.getMaxVisibleX();
		double step = axis.step;
		g.setPaintColor(color);
		g.paint.setStrokeWidth(2.0F);
		// The marker half-size is 1/120 of the plot area width, so a 240 px plot gives squares
		// reaching 2 px to each side of the point.
		float iMareSize = axis.plotArea.width() / 120;
		float oldX = 0, oldY = 0;
		Rect markRect = new Rect();
		// Every point is shifted right by half the line width, and lines and markers both use the
		// shifted x.
		float fHalfWidth = lineWidth / 2.0F;
		float plot_x;
		// a single visible point is always drawn with a marker
		boolean drawMarkers = showMarkers;
		boolean firstValue = true;
		// When startX + step reaches endX, the loop visits at most two x positions. For example,
		// startX 3, step 1 and endX 4 visit only 3 and 4.
		if (startX + step >= endX) {
			drawMarkers = true;
		}
		for (double x = startX; x <= endX; x += step) {
			double value;
			double index = x;
			// After a point with a value, a missing value here draws a marker on that previous
			// point to close the segment, even with markers off. Otherwise a line joins the
			// previous point to this one.
			if (!firstValue) {
				if (!series.hasValueAt(index)) {
					markRect.set((int) (oldX - iMareSize),
							(int) (oldY - iMareSize), (int) (oldX + iMareSize),
							(int) (oldY + iMareSize));
					g.fillRect(markRect, color);
				} else {
					value = series.valueAt(index);
					plot_x = axis.toPixelX(index);
					g.drawLine(oldX, oldY, plot_x + fHalfWidth,
							axis.toPixelY(value));
				}
			}
			firstValue = false;
			// Remembers this point as the start of the next line. A missing value sets firstValue,
			// so the next point begins a new segment with no line back across the gap.
			if (series.hasValueAt(index)) {
				value = series.valueAt(index);
				plot_x = axis.toPixelX(index);
				oldX = plot_x + fHalfWidth;
				oldY = axis.toPixelY(value);
				if (drawMarkers) {
					markRect.set((int) (oldX - iMareSize),
							(int) (oldY - iMareSize), (int) (oldX + iMareSize),
							(int) (oldY + iMareSize));
					g.fillRect(markRect, color);
				}
			} else
				firstValue = true;
		}
	}

	/**
	 * Walks x the same way as render, but each y is the stacked total from sumThrough, and markers
	 * follow showMarkers alone, with no forcing for short ranges.
	 */
	@Override
	public final void renderSeries(CanvasPainter g,
			ArrayList<Series> previousSeries) {
		if (previousSeries == null || series == null || axis == null)
			return;
		double startX = axis.getMinVisibleX();
		double endX = axis.getMaxVisibleX();
		double step = axis.step;
		float oldX = 0, oldY = 0;
		g.setPaintColor(color);
		g.paint.setStrokeWidth(2.0F);
		float iMareSize = axis.plotArea.width() / 120;
		Rect markRect = new Rect();
		float fHalfWidth = lineWidth / 2.0F;
		float plot_x;
		boolean firstValue = true;
		for (double x = startX; x <= endX; x += step) {
			double value;
			if (!firstValue) {
				if (!series.hasValueAt(x)) {
					markRect.set((int) (oldX - iMareSize),
							(int) (oldY - iMareSize), (int) (oldX + iMareSize),
							(int) (oldY + iMareSize));
					g.fillRect(markRect, color);
				} else {
					value = sumThrough(x, previousSeries, series);
					plot_x = axis.toPixelX(x);
					g.drawLine(oldX, oldY, plot_x + fHalfWidth,
							axis.toPixelY(value));
				}
			}
			firstValue = false;
			if (series.hasValueAt(x)) {
				value = sumThrough(x, previousSeries, series);
				plot_x = axis.toPixelX(x);
				oldX = plot_x + fHalfWidth;
				oldY = axis.toPixelY(value);
				if (showMarkers) {
					markRect.set((int) (oldX - iMareSize),
							(int) (oldY - iMareSize), (int) (oldX + iMareSize),
							(int) (oldY + iMareSize));
					g.fillRect(markRect, color);
				}
			} else
				firstValue = true;
		}
	}

	/**
	 * Walks x the same way as renderSeries, with y taken from percentThrough for percent-stacked
	 * charts.
	 */
	@Override
	public final void renderPercent(CanvasPainter g,
			ArrayList<Series> previousSeries) {
		if (previousSeries == null || series == null || axis == null)
			return;
		double startX = axis.getMinVisibleX(); // this is used to make sure you only plot so many points.
		double endX = axis.getMaxVisibleX();
		double step = axis.step;
		float oldX = 0, oldY = 0;
		g.setPaintColor(color);
		g.paint.setStrokeWidth(2.0F);
		float iMareSize = axis.plotArea.width() / 120;
		Rect markRect = new Rect();
		float fHalfWidth = lineWidth / 2.0F;
		float plot_x;
		boolean firstValue = true;
		for (double x = startX; x <= endX; x += step) {
			double value;
			if (!firstValue) {
				if (!series.hasValueAt(x)) {
					markRect.set((int) (oldX - iMareSize),
							(int) (oldY - iMareSize), (int) (oldX + iMareSize),
							(int) (oldY + iMareSize));
					g.fillRect(markRect, color);
				} else {
					value = percentThrough(x, previousSeries, series);
					plot_x = axis.toPixelX(x);
					g.drawLine(oldX, oldY, plot_x + fHalfWidth,
							axis.toPixelY(value));
				}
			}
			firstValue = false;
			if (series.hasValueAt(x)) {
				value = percentThrough(x, previousSeries, series);
				plot_x = axis.toPixelX(x);
				oldX = plot_x + fHalfWidth;
				oldY = axis.toPixelY(value);
				if (showMarkers) {
					markRect.set((int) (oldX - iMareSize),
							(int) (oldY - iMareSize), (int) (oldX + iMareSize),
							(int) (oldY + iMareSize));
					g.fillRect(markRect, color);
				}
			} else
				firstValue = true;
		}
	}

	/**
	 * Returns 2 without an axis, otherwise a twentieth of the axis bounds width, so a width of 400
	 * gives 20.
	 */
	@Override
	public final float getWidth() {
		if (axis == null)
			return 2;
		return axis.getBounds().width() / 20;
	}

	public final void setShowMarkers(boolean val) {
		showMarkers = val;
	}
}
