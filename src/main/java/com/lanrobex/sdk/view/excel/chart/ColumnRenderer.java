/*
 * Fills one rectangle per x that has a value, stepping across the axis's visible x range, for a
 * single series, a stack of series or percent shares. The stacked forms take their heights from
 * the sumThrough and percentThrough overrides below, which add up series in allSeries order
 * through the given one.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Rect;

import java.util.ArrayList;

public class ColumnRenderer extends ChartElement {

	public ColumnRenderer() {
		visible = true;
	}

	/**
	 * Each rectangle is lineWidth wide, starting at the pixel x plus paddingLeft, and runs from
	 * the value's pixel y to one pixel above axis.getZeroY(); all coordinates are truncated to
	 * int.
	 */
	@Override
	public void render(CanvasPainter canvas) {

		if (series == null || axis == null)
			return;

		double startX = axis.getMinVisibleX();
		double endX = axis.getMaxVisibleX();
		double step = axis.step;
		Rect r = new Rect();
		for (double x = startX; x <= endX; x += step) {
			if (series.hasValueAt(x)) {
				double y = series.valueAt(x);
				float thisX = axis.toPixelX(x) + paddingLeft;
				float thisY = axis.toPixelY(y);
				r.set((int) thisX, (int) thisY, (int) (thisX + lineWidth),
						(int) axis.getZeroY() - 1);
				// When the value's pixel y lies below the zero line, top exceeds bottom; swapping
				// them keeps top <= bottom for fillRect.
				if (r.top > r.bottom) {
					int t = r.top;
					r.top = r.bottom;
					r.bottom = t;
				}
				canvas.fillRect(r, color);
			}
		}
	}

	@Override
	public void renderSeries(CanvasPainter canvas, ArrayList<Series> allSeries) {

		if (series == null || axis == null)
			return;

		double startX = axis.getMinVisibleX();
		double endX = axis.getMaxVisibleX();
		double step = axis.step;
		Rect r = new Rect();

		float width = axis.pixelsPerStep;
		// The column fills the middle half of a step: with pixelsPerStep 40, pad is 10 and the
		// column runs from 10 to 30 pixels past the step's x.
		float pad = width / 4;

		for (double x = startX; x <= endX; x += step) {
			if (series.hasValueAt(x)) {
				double y = sumThrough(x, allSeries, series);
				float thisX = axis.toPixelX(x) + pad;
				float thisY = axis.toPixelY(y);
				r.set((int) thisX, (int) thisY, (int) (thisX + width - 2 * pad),
						(int) axis.getZeroY() - 1);
				if (r.top > r.bottom) {
					int t = r.top;
					r.top = r.bottom;
					r.bottom = t;
				}
				canvas.fillRect(r, color);
			}
		}
	}

	@Override
	public void renderPercent(CanvasPainter canvas, ArrayList<Series> allSeries) {
		if (series == null || axis == null)
			return;

		double startX = axis.getMinVisibleX();
		double endX = axis.getMaxVisibleX();
		double step = axis.step;
		Rect r = new Rect();

		float width = axis.pixelsPerStep;
		float pad = width / 4;

		for (double x = startX; x <= endX; x += step) {
			if (series.hasValueAt(x)) {
				double y = percentThrough(x, allSeries, series);
				float thisX = axis.toPixelX(x) + pad;
				float thisY = axis.toPixelY(y);
				r.set((int) thisX, (int) thisY, (int) (thisX + width - 2 * pad),
						(int) axis.getZeroY() - 1);
				if (r.top > r.bottom) {
					int t = r.top;
					r.top = r.bottom;
					r.bottom = t;
				}
				canvas.fillRect(r, color);
			}
		}
	}

	/**
	 * Adds the values at through of the series from the start of allSeries up to and including s,
	 * counting only those with the same sign as s's value (zero counts as positive) and skipping
	 * null entries. Values 3, -2, 5 with s last give 8; with s second, they give -2. If s is
	 * absent, all entries are summed; a null allSeries gives 0.
	 */
	@Override
	protected final double sumThrough(double through,
			ArrayList<Series> allSeries, Series s) {
		double total = 0;
		if (allSeries != null) {
			boolean stackSign = true;
			int n = allSeries.size();
			Series s2;
			double d;
			double val = s.valueAt(through);
			if (val < 0) {
				stackSign = false;
			}
			for (int i = 0; i < n; i++) {
				s2 = allSeries.get(i);
				if (s2 != null) {
					d = s2.valueAt(through);
					if (d < 0) {
						if (!stackSign)
							total += d;
					} else {
						if (stackSign) {
							if (d < 0) {
								if (!stackSign)
									total += d;
							} else
								total += d;
						}
					}
				}
				if (s2 == s) {
					break;
				}
			}
		}
		return total;
	}

	/**
	 * Returns the same-sign sum through s as a percentage of the absolute values of all series at
	 * through, including those after s. Values 3, -2, 5 with s first give 100 * 3 / 10 = 30; when
	 * every value is 0 the result is NaN.
	 */
	@Override
	protected final double percentThrough(double through,
			ArrayList<Series> allSeries, Series s) {
		double total = 0;
		double top = 0;
		if (allSeries != null) {
			boolean stackSign = true;
			boolean ended = false;
			int n = allSeries.size();
			Series s2;
			double d;
			double val = s.valueAt(through);
			if (val < 0) {
				stackSign = false;
			}
			for (int i = 0; i < n; i++) {
				s2 = allSeries.get(i);
				if (s2 != null) {
					d = s2.valueAt(through);
					if (!ended) {
						if (d < 0) {
							if (!stackSign)
								top += d;
						} else {
							if (stackSign)
								top += d;
						}
					}
					if (d < 0) {
						d = -d;
					}
					total += d;
				}
				if (s2 == s) {
					ended = true;
				}
			}
			return 100 * top / total;
		}
		return 0;
	}

	@Override
	public float getWidth() {
		return (axis == null) ? 2 : (axis.getBounds().width() / 20);
	}
}
