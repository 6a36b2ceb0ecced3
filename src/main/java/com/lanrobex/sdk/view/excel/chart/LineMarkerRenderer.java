/*
 * Draws flat horizontal bars with no slanted faces: the category x is placed vertically through
 * axis.toPixelX, and the value sets the horizontal extent through axis.toPixelY, each bar stopping
 * one pixel short of the zero line. render draws one series, renderSeries stacks it with the
 * inherited sumThrough, and renderPercent uses the inherited percentThrough.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Rect;

import java.util.ArrayList;

public final class LineMarkerRenderer extends ColumnRenderer {
	public LineMarkerRenderer() {
		visible = true;
	}

	// single series, each bar drawn from its value to the zero line
	@Override
	public final void render(CanvasPainter p) {
		if (series == null || axis == null) {
			return;
		}
		final double min = axis.getMinVisibleX();
		final double max = axis.getMaxVisibleX();
		final double step = axis.step;
		final Rect rect = new Rect();
		for (double x = min; !(x > max); x += step) {
			if (series.hasValueAt(x)) {
				double y = series.valueAt(x);
				float py = axis.toPixelY(y);
				// The bar is lineWidth pixels tall and ends paddingLeft pixels before the next
				// step: with 40 pixels per step, paddingLeft 4 and lineWidth 10 it spans 26 to 36
				// pixels past the category position.
				float top = axis.toPixelX(x) + (axis.pixelsPerStep - paddingLeft) - lineWidth;
				rect.set((int) py, (int) top, (int) (axis.getZeroY()) - 1, (int) (top + lineWidth));
				// Swapping keeps left at most right whichever side of the zero line the value
				// falls on.
				if (rect.left > rect.right) {
					int tmp = rect.right;
					rect.right = rect.left;
					rect.left = tmp;
				}
				
				p.fillRect(rect, color);
			}
		}
	}

	// stacked on top of the sibling series
	@Override
	public final void renderSeries(CanvasPainter p, ArrayList<Series> siblings) {		
		if (series == null || axis == null) {
			return;
		}
		final double min = axis.getMinVisibleX();
		final double max = axis.getMaxVisibleX();
		final double step = axis.step;
		final Rect rect = new Rect();
		float bar = axis.pixelsPerStep;
		// Stacked bars are half a step tall, inset a quarter step on each side of the category
		// band.
		float bar_offset = bar / 4;
		for (double x = min; !(x > max); x += step) {
			if (series.hasValueAt(x)) {
				double y = sumThrough(x, siblings, series);
				float top = axis.toPixelX(x) + bar_offset;
				rect.set((int) (axis.toPixelY(y)), (int) top, (int) (axis.getZeroY()) - 1, (int) (top + bar - 2.0f * bar_offset));
				if (rect.left > rect.right) {
					int tmp = rect.right;
					rect.right = rect.left;
					rect.left = tmp;
				}
				
				p.fillRect(rect, color);
			}
		}
	}

	// stacked as a percentage of the column total
	@Override
	public final void renderPercent(CanvasPainter p, ArrayList<Series> siblings) {		
		if (series == null || axis == null) {
			return;
		}
		final double min = axis.getMinVisibleX();
		final double max = axis.getMaxVisibleX();
		final double step = axis.step;
		final Rect rect = new Rect();
		float bar = axis.pixelsPerStep;
		float bar_offset = bar / 4;
		for (double x = min; !(x > max); x += step) {
			if (series.hasValueAt(x)) {
				double percent = percentThrough(x, siblings, series);
				float top = axis.toPixelX(x) + bar_offset;
				rect.set((int) (axis.toPixelY(percent)), (int) top, (int) (axis.getZeroY()) - 1, (int) (top + bar - 2.0f * bar_offset));
				if (rect.left > rect.right) {
					int tmp = rect.right;
					rect.right = rect.left;
					rect.left = tmp;
				}
				
				p.fillRect(rect, color);
			}
		}
	}

	@Override
	public final float getWidth() {
		if (axis == null) {
			// no axis yet
			return 2.0f;
		}
		// Default thickness is a tenth of the axis bounds height, or 2 before an axis is attached.
		return axis.getBounds().height() / 10;
	}
}
