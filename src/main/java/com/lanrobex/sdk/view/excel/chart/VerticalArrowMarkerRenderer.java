/*
 * Draws the raised bars of ArrowMarkerRenderer turned sideways. The category x sets the vertical
 * position through axis.toPixelX, and the value sets the horizontal extent through axis.toPixelY
 * out to the zero line. Each bar is shifted by lead and gets a slightly darkened top face and a
 * darker right face slanted up and right by the shadow depth. Unlike the parent, the stacked modes
 * draw the top face on every segment and give the right face only to the segment that isExtreme
 * picks.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Path;
import android.graphics.Rect;

import java.util.ArrayList;

public final class VerticalArrowMarkerRenderer extends ArrowMarkerRenderer {
	public VerticalArrowMarkerRenderer() {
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
		final float shadowSpace = axis.getLeadingOffset();
		// As in the parent, an offset of 10 gives a shift of 3 and a slant depth of 7.
		final int lead = (int) (shadowSpace / 3.0f);
		final float sdata = shadowSpace - lead; // shadow thickness

		Path path = new Path();
		for (double x = min; !(x > max); x += step) {
			if (series.hasValueAt(x)) {
				double y = series.valueAt(x);
				
				// The bar is lineWidth pixels tall, ends paddingLeft pixels before the next step
				// and is moved down by lead, while its horizontal ends are moved left by lead.
				float top = axis.toPixelX(x) + (axis.pixelsPerStep - paddingLeft) + lead - lineWidth;
				rect.set((int) (axis.toPixelY(y) - lead), (int) top, (int) axis.getZeroY() - lead, (int) (top + lineWidth));
				// Ordering left and right lets the right face attach to the bar's real right end
				// for values on either side of zero.
				if (rect.left > rect.right) {
					int tmp = rect.right;
					rect.right = rect.left;
					rect.left = tmp;
				}
				
				p.fillRect(rect, color);
				
				// top face
				int color2 = ChartPlot.darkenSlightly(color);
				path.reset();
				path.moveTo(rect.left, rect.top);
				path.lineTo(rect.left + sdata, rect.top - sdata);
				path.lineTo(rect.right + sdata, rect.top - sdata);
				path.lineTo(rect.right, rect.top);
				path.lineTo(rect.left, rect.top);
				p.fillPath(path, color2);
				
				// right face
				color2 = ChartPlot.darken(color);
				path.reset();
				path.moveTo(rect.right, rect.top);
				path.lineTo(rect.right + sdata, rect.top - sdata);
				path.lineTo(rect.right + sdata, rect.bottom - sdata);
				path.lineTo(rect.right, rect.bottom);
				path.lineTo(rect.right, rect.top);
				p.fillPath(path, color2);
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
		// The bar is half a step tall, starting a quarter step plus lead below the category
		// position.
		float bar_offset = bar / 4;
		float shadowSpace = axis.getLeadingOffset();
		int lead = (int) (shadowSpace / 3.0f);
		float sdata = shadowSpace - lead; // shadow thickness

		Path path = new Path();
		for (double x = min; !(x > max); x += step) {
			if (series.hasValueAt(x)) {
				double y = sumThrough(x, siblings, series);

				// The stacked total sets the far end, so each segment's rectangle reaches from the
				// zero line to the end of its own segment.
				float left = axis.toPixelY(y) - lead;
				
				float top = axis.toPixelX(x) + bar_offset + lead;
				
				rect.set((int) left, (int) top, (int) axis.getZeroY() - lead, (int) (top + (bar - 2.0f * bar_offset)));
				if (rect.left > rect.right) {
					int tmp = rect.right;
					rect.right = rect.left;
					rect.left = tmp;
				}
				
				p.fillRect(rect, color & 0xffffffff);
				
				// top face
				int color2 = ChartPlot.darkenSlightly(color);
				path.reset();
				path.moveTo(rect.left, rect.top);
				path.lineTo(rect.left + sdata, rect.top - sdata);
				path.lineTo(rect.right + sdata, rect.top - sdata);
				path.lineTo(rect.right, rect.top);
				path.lineTo(rect.left, rect.top);
				p.fillPath(path, color2);
				
				// right face only on the outermost bar of the stack
				if (isExtreme(x, siblings, series)) {
					color2 = ChartPlot.darken(color);
					path.reset();
					path.moveTo(rect.right, rect.top);
					path.lineTo(rect.right + sdata, rect.top - sdata);
					path.lineTo(rect.right + sdata, rect.bottom - sdata);
					path.lineTo(rect.right, rect.bottom);
					path.lineTo(rect.right, rect.top);
					p.fillPath(path, color2);
				}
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
		float shadowSpace = axis.getLeadingOffset();
		int lead = (int) (shadowSpace / 3.0f);
		float sdata = shadowSpace - lead; // shadow thickness

		Path path = new Path();
		for (double x = min; !(x > max); x += step) {
			if (series.hasValueAt(x)) {
				// The length is in percent of the column's absolute total up to this series, e.g.
				// 30 for a running total of 3 out of 10.
				double percent = percentThrough(x, siblings, series);
				
				final double left = axis.toPixelY(percent) - lead;
				
				float top = axis.toPixelX(x) + bar_offset + lead;

				rect.set((int) left, (int) top, (int) axis.getZeroY() - lead, (int) (top + bar - 2.0f * bar_offset));
				if (rect.left > rect.right) {
					int tmp = rect.right;
					rect.right = rect.left;
					rect.left = tmp;
				}
				
				p.fillRect(rect, color & 0xffffffff);
				
				// top face
				int color2 = ChartPlot.darkenSlightly(color);
				path.reset();
				path.moveTo(rect.left, rect.top);
				path.lineTo(rect.left + sdata, rect.top - sdata);
				path.lineTo(rect.right + sdata, rect.top - sdata);
				path.lineTo(rect.right, rect.top);
				path.lineTo(rect.left, rect.top);
				p.fillPath(path, color2);
				
				// right face only on the outermost bar of the stack
				if (isExtreme(x, siblings, series)) {
					color2 = ChartPlot.darken(color);
					path.reset();
					path.moveTo(rect.right, rect.top);
					path.lineTo(rect.right + sdata, rect.top - sdata);
					path.lineTo(rect.right + sdata, rect.bottom - sdata);
					path.lineTo(rect.right, rect.bottom);
					path.lineTo(rect.right, rect.top);
					p.fillPath(path, color2);
				}
			}
		}
	}

	@Override
	public final float getWidth() {
		if (axis == null) {
			// no axis yet
			return 2.0f;
		}
		// Rect.height() is an int, so this is a ninth of the plot area height rounded down, or 2
		// before an axis is attached.
		return axis.plotArea.height() / 9;
	}
}
