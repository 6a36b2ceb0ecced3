/*
 * Fills shaded bands on a canvas from a Series, walking the axis's visible x range one axis.step
 * at a time and rebuilding one reusable Path for each shape. Each drawing method keeps the
 * previous point in lastX/lastY (or lastTop/lastBottom). It draws only when both the previous and
 * the current x have a value, so a missing value breaks the band. Front faces use color, while the
 * slanted faces offset up and right use the two shades from ChartPlot.darkenSlightly and
 * ChartPlot.darken. Each drawing method returns without drawing if series or axis is null.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Path;

import java.util.ArrayList;

public final class BarRenderer extends ChartElement {

	@Override
	public final boolean isHidden() {
		return true;
	}

	/**
	 * Draws one band per pair of consecutive values, from the line joining the two points down to
	 * one pixel above axis.getZeroY(). Every point is shifted right by paddingTop and up by
	 * paddingTop.
	 */
	@Override
	public final void render(CanvasPainter canvas) {

		if (series == null || axis == null)
			return;

		final double startX = axis.getMinVisibleX();
		final double endX = axis.getMaxVisibleX();
		final double step = axis.step;

		boolean hasLastX = false;
		float thisX, thisY, lastX = 0, lastY = 0;
		double x, y;

		canvas.setPaintColor(color);
		canvas.paint.setStrokeWidth(2);

		final Path path = new Path();

		// bColor shades a top face when the band rises on screen; bBlack shades it when the band
		// falls, and also shades the right-hand end face.
		final int bColor = ChartPlot.darkenSlightly(color);
		final int bBlack = ChartPlot.darken(color);

		for (x = startX; x <= endX; x += step) {
			// A pair is drawn only when the previous step also had a value; the first value after
			// a gap just seeds lastX and lastY below.
			if (hasLastX && series.hasValueAt(x)) {
				y = series.valueAt(x);
				thisX = axis.toPixelX(x);
				thisY = axis.toPixelY(y);
				float dx = thisX - lastX;
				float dy = thisY - lastY;
				if (dx < 0)
					dx = -dx;
				if (dy < 0)
					dy = -dy;
				// The top face, shifted by paddingRight right and up, is drawn when the line goes
				// down the screen (thisY > lastY), or when it goes up at less than 45 degrees in
				// pixels (dx > dy). Example: from (0, 100) to (10, 80), dx is 10 and dy is 20, so
				// it is skipped.
				if ((thisY <= lastY && dx > dy) || thisY > lastY) {
					path.reset();
					path.reset();
					path.moveTo(paddingTop + lastX, lastY - paddingTop);
					path.lineTo(paddingTop + thisX, thisY - paddingTop);
					path.lineTo(paddingTop + thisX + paddingRight, thisY
							- paddingTop - paddingRight);
					path.lineTo(paddingTop + lastX + paddingRight, lastY
							- paddingTop - paddingRight);
					path.lineTo(paddingTop + lastX, lastY - paddingTop);
					if (thisY > lastY)
						canvas.fillPath(path, bBlack);
					else
						canvas.fillPath(path, bColor);
				}
				// The front face is filled after the top face, so it covers the top face where the
				// two overlap.
				path.reset();
				path.moveTo(paddingTop + lastX, lastY - paddingTop);
				path.lineTo(paddingTop + thisX, thisY - paddingTop);
				path
						.lineTo(paddingTop + thisX, axis.getZeroY() - 1
								- paddingTop);
				path
						.lineTo(paddingTop + lastX, axis.getZeroY() - 1
								- paddingTop);
				path.lineTo(paddingTop + lastX, lastY - paddingTop);
				canvas.fillPath(path, color);
				// The right-hand end face is drawn whenever the next step would reach or pass
				// endX. With startX 0, endX 4 and step 1, this holds at x = 3 and again at x = 4.
				if (x + step >= endX) {
					path.reset();
					path.reset();
					path.moveTo(paddingTop + thisX, thisY - paddingTop);
					path.lineTo(paddingTop + thisX + paddingRight, thisY
							- paddingTop - paddingRight);
					path.lineTo(paddingTop + thisX + paddingRight, axis
							.getZeroY()
							- 1 - paddingTop - paddingRight);
					path.lineTo(paddingTop + thisX, axis.getZeroY() - 1
							- paddingTop);
					path.lineTo(paddingTop + thisX, thisY - paddingTop);
					canvas.fillPath(path, bBlack);
				}
			}
			// lastX and lastY always take the current point, so the next iteration pairs with it;
			// without a value here hasLastX is cleared and the next value starts a new band.
			if (series.hasValueAt(x)) {
				y = series.valueAt(x);
				lastX = axis.toPixelX(x);
				lastY = axis.toPixelY(y);
				hasLastX = true;
			} else {
				hasLastX = false;
			}
		}
	}

	/**
	 * Stacked form: each band lies between the sumBefore and sumThrough values at each x, drawing
	 * only the front face plus a right-hand end face offset by axis.getLeadingOffset(). There is
	 * no padding shift and no top face.
	 */
	@Override
	public final void renderSeries(CanvasPainter canvas, ArrayList<Series> allSeries) {

		if (series == null || axis == null)
			return;

		final double startX = axis.getMinVisibleX();
		final double endX = axis.getMaxVisibleX();
		final double step = axis.step;

		boolean hasLastX = false;
		float thisX, thisTop, lastX = 0, lastTop = 0;
		double x, top, bottom;
		float baseLine = axis.getLeadingOffset();
		float lastBottom = 0;

		canvas.setPaintColor(color);
		canvas.paint.setStrokeWidth(2);

		final Path path = new Path();

		final int bBlack = ChartPlot.darken(color);

		for (x = startX; x <= endX; x += step) {
			if (hasLastX && series.hasValueAt(x)) {
				top = sumThrough(x, allSeries, series);
				bottom = sumBefore(x, allSeries, series);
				thisX = axis.toPixelX(x);
				thisTop = axis.toPixelY(top);
				float thisBottom = axis.toPixelY(bottom);
				path.reset();
				path.moveTo(lastX, lastBottom);
				path.lineTo(lastX, lastTop);
				path.lineTo(thisX, thisTop);
				path.lineTo(thisX, thisBottom);
				path.lineTo(lastX, lastBottom);
				canvas.fillPath(path, color);
				if (x + step >= endX) {
					path.reset();

					path.reset();

					path.moveTo(thisX, thisTop);
					path.lineTo(thisX + baseLine, thisTop - baseLine);
					path.lineTo(thisX + baseLine, thisBottom - baseLine);
					path.lineTo(thisX, thisBottom);
					path.lineTo(thisX, thisTop);
					canvas.fillPath(path, bBlack);
				}
			}
			if (series.hasValueAt(x)) {
				top = sumThrough(x, allSeries, series);
				bottom = sumBefore(x, allSeries, series);
				lastX = axis.toPixelX(x);
				lastTop = axis.toPixelY(top);
				lastBottom = axis.toPixelY(bottom);
				hasLastX = true;
			} else {
				hasLastX = false;
			}
		}
	}

	/**
	 * Draws only the slanted faces, never a front face. The top edge follows the series' own
	 * valueAt rather than a stacked sum, the bottom edge follows sumBefore, and nothing is drawn
	 * for a pair unless isExtreme reports true for the current x.
	 */
	public final void drawLineBars(CanvasPainter canvas, ArrayList<Series> allSeries) {

		if (series == null || axis == null)
			return;

		final double startX = axis.getMinVisibleX();
		final double endX = axis.getMaxVisibleX();
		final double step = axis.step;

		boolean hasLastX = false;
		float thisX, thisTop, lastX = 0, lastTop = 0;
		double x, top, bottom;
		float baseLine = axis.getLeadingOffset();
		float lastBottom = 0;

		canvas.setPaintColor(color);
		canvas.paint.setStrokeWidth(2);

		final Path path = new Path();

		final int bColor = ChartPlot.darkenSlightly(color);
		final int bBlack = ChartPlot.darken(color);

		for (x = startX; x <= endX; x += step) {
			if (hasLastX && series.hasValueAt(x)) {
				top = series.valueAt(x);
				bottom = sumBefore(x, allSeries, series);
				thisX = axis.toPixelX(x);
				thisTop = axis.toPixelY(top);
				float thisBottom = axis.toPixelY(bottom);
				if (isExtreme(x, allSeries, series)) {
					float dx = thisX - lastX;
					float dy = thisTop - lastTop;
					if (dx < 0)
						dx = -dx;
					if (dy < 0)
						dy = -dy;
					// Same top-face rule as render, but offset by baseLine
					// (axis.getLeadingOffset()) instead of paddingRight.
					if ((thisTop <= lastTop && dx > dy) || thisTop > lastTop) {
						path.reset();
						path.moveTo(lastX, lastTop);
						path.lineTo(thisX, thisTop);
						path.lineTo(thisX + baseLine, thisTop - baseLine);
						path.lineTo(lastX + baseLine, lastTop - baseLine);
						path.lineTo(lastX, lastTop);
						if (thisTop > lastTop)
							canvas.fillPath(path, bBlack);
						else
							canvas.fillPath(path, bColor);
					}
					
					// The bottom-face test compares dx with the signed difference thisBottom -
					// lastBottom, which is zero or negative in the first branch. Since dx is never
					// negative, the face is skipped only when both dx and that difference are 0.
					if ((thisBottom <= lastBottom && dx > thisBottom
							- lastBottom)
							|| thisBottom > lastBottom) {
						path.reset();
						path.moveTo(lastX, lastBottom);
						path.lineTo(thisX, thisBottom);
						path.lineTo(thisX + baseLine, thisBottom - baseLine);
						path.lineTo(lastX + baseLine, lastBottom - baseLine);
						path.lineTo(lastX, lastBottom);
						if (thisBottom > lastBottom)
							canvas.fillPath(path, bBlack);
						else
							canvas.fillPath(path, bColor);
					}
				}
			}
			if (series.hasValueAt(x)) {
				top = series.valueAt(x);
				bottom = sumBefore(x, allSeries, series);
				lastX = axis.toPixelX(x);
				lastTop = axis.toPixelY(top);
				lastBottom = axis.toPixelY(bottom);
				hasLastX = true;
			} else {
				hasLastX = false;
			}
		}
	}

	/**
	 * Same band drawing as renderSeries, with the edges taken from percentBefore and
	 * percentThrough instead of the sums.
	 */
	@Override
	public final void renderPercent(CanvasPainter canvas, ArrayList<Series> allSeries) {

		if (series == null || axis == null)
			return;

		final double startX = axis.getMinVisibleX();
		final double endX = axis.getMaxVisibleX();
		final double step = axis.step;

		boolean hasLastX = false;
		float thisX, thisTop, lastX = 0, lastTop = 0;
		double x, top, bottom;
		float baseLine = axis.getLeadingOffset();
		float lastBottom = 0;

		canvas.setPaintColor(color);
		canvas.paint.setStrokeWidth(2);

		final Path path = new Path();

		final int bBlack = ChartPlot.darken(color);

		for (x = startX; x <= endX; x += step) {
			if (hasLastX && series.hasValueAt(x)) {
				top = percentThrough(x, allSeries, series);
				bottom = percentBefore(x, allSeries, series);
				thisX = axis.toPixelX(x);
				thisTop = axis.toPixelY(top);
				float thisBottom = axis.toPixelY(bottom);
				path.reset();
				path.moveTo(lastX, lastBottom);
				path.lineTo(lastX, lastTop);
				path.lineTo(thisX, thisTop);
				path.lineTo(thisX, thisBottom);
				path.lineTo(lastX, lastBottom);
				canvas.fillPath(path, color);
				if (x + step >= endX) {
					path.reset();

					path.reset();

					path.moveTo(thisX, thisTop);
					path.lineTo(thisX + baseLine, thisTop - baseLine);
					path.lineTo(thisX + baseLine, thisBottom - baseLine);
					path.lineTo(thisX, thisBottom);
					path.lineTo(thisX, thisTop);
					canvas.fillPath(path, bBlack);
				}
			}
			if (series.hasValueAt(x)) {
				top = percentThrough(x, allSeries, series);
				bottom = percentBefore(x, allSeries, series);
				lastX = axis.toPixelX(x);
				lastTop = axis.toPixelY(top);
				lastBottom = axis.toPixelY(bottom);
				hasLastX = true;
			} else {
				hasLastX = false;
			}
		}
	}

	/**
	 * Same slanted faces as drawLineBars, but the top edge comes from percentThrough and the
	 * bottom edge from percentBefore.
	 */
	public final void drawOpenCloseBars(CanvasPainter canvas, ArrayList<Series> allSeries) {

		if (series == null || axis == null)
			return;

		final double startX = axis.getMinVisibleX();
		final double endX = axis.getMaxVisibleX();
		final double step = axis.step;

		boolean hasLastX = false;
		float thisX, thisTop, lastX = 0, lastTop = 0;
		double x, top, bottom;
		float baseLine = axis.getLeadingOffset();
		float lastBottom = 0;

		canvas.setPaintColor(color);
		canvas.paint.setStrokeWidth(2);

		final Path path = new Path();

		final int bColor = ChartPlot.darkenSlightly(color);
		final int bBlack = ChartPlot.darken(color);

		for (x = startX; x <= endX; x += step) {
			if (hasLastX && series.hasValueAt(x)) {
				top = percentThrough(x, allSeries, series);
				bottom = percentBefore(x, allSeries, series);
				thisX = axis.toPixelX(x);
				thisTop = axis.toPixelY(top);
				float thisBottom = axis.toPixelY(bottom);
				if (isExtreme(x, allSeries, series)) {
					float dx = thisX - lastX;
					float dy = thisTop - lastTop;
					if (dx < 0)
						dx = -dx;
					if (dy < 0)
						dy = -dy;
					if ((thisTop <= lastTop && dx > dy) || thisTop > lastTop) {
						path.reset();
						path.moveTo(lastX, lastTop);
						path.lineTo(thisX, thisTop);
						path.lineTo(thisX + baseLine, thisTop - baseLine);
						path.lineTo(lastX + baseLine, lastTop - baseLine);
						path.lineTo(lastX, lastTop);
						if (thisTop > lastTop)
							canvas.fillPath(path, bBlack);
						else
							canvas.fillPath(path, bColor);
					}
					if ((thisBottom <= lastBottom && dx > thisBottom
							- lastBottom)
							|| thisBottom > lastBottom) {
						path.reset();
						path.moveTo(lastX, lastBottom);
						path.lineTo(thisX, thisBottom);
						path.lineTo(thisX + baseLine, thisBottom - baseLine);
						path.lineTo(lastX + baseLine, lastBottom - baseLine);
						path.lineTo(lastX, lastBottom);
						if (thisBottom > lastBottom)
							canvas.fillPath(path, bBlack);
						else
							canvas.fillPath(path, bColor);
					}
				}
			}
			if (series.hasValueAt(x)) {
				top = percentThrough(x, allSeries, series);
				bottom = percentBefore(x, allSeries, series);
				lastX = axis.toPixelX(x);
				lastTop = axis.toPixelY(top);
				lastBottom = axis.toPixelY(bottom);
				hasLastX = true;
			} else {
				hasLastX = false;
			}
		}
	}

	/**
	 * Returns a twelfth of the plot area's width by integer division of plotArea.width(), so a
	 * 250-pixel plot gives 20, not 20.83. It returns 2 when there is no axis.
	 */
	@Override
	public final float getWidth() {
		return (axis != null)?(axis.plotArea.width() / 12):2;
	}
}
