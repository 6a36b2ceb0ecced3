/*
 * Draws column bars with a raised look. For each visible x that has data, it fills a front
 * rectangle from the value to the zero line, then adds a slightly darkened top face and a darker
 * right face, both slanted up and right by a shadow depth taken from the axis leading offset.
 * render draws the series alone. renderSeries and renderPercent stack it over its siblings, using
 * sumThrough for the cumulative height or percentThrough for its share of the column, and
 * isExtreme to pick which bar gets the top face.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Path;
import android.graphics.Rect;

import java.util.ArrayList;

public class ArrowMarkerRenderer extends ChartElement {
	public ArrowMarkerRenderer() {
		visible = true;
	}

	// single series, each bar drawn from its value down to the zero line
	@Override
	public void render(CanvasPainter p) {
		if (series == null || axis == null) {
			return;
		}
		final double min = axis.getMinVisibleX();
		final double max = axis.getMaxVisibleX();
		final double step = axis.step;
		final Rect rect = new Rect();
		float shadowSpace = axis.getLeadingOffset();
		// The leading offset is split into a shift of the whole bar and the slant depth; an offset
		// of 10 gives lead 3 and sdata 7, so the faces end no further out than the offset past the
		// unshifted bar.
		int lead = (int) (shadowSpace / 3.0f);
		float sdata = shadowSpace - lead; // shadow thickness

		Path path = new Path();
		// Steps from the lowest to the highest visible x with the maximum included, skipping
		// positions without a value.
		for (double x = min; !(x > max); x += step) {
			if (series.hasValueAt(x)) {
				double y = series.valueAt(x);
				float px = axis.toPixelX(x) + paddingLeft + lead;
				// The front face is lineWidth pixels wide from the category position plus
				// paddingLeft, and runs from the value pixel to the zero line, moved right and up
				// by lead.
				rect.set((int) px, (int) (axis.toPixelY(y) - lead), (int) (px + lineWidth), (int) axis.getZeroY() - lead);
				// When the value pixel lies below the zero line, top exceeds bottom; swapping
				// keeps the rectangle ordered so the faces attach to its real upper and right
				// edges.
				if (rect.top > rect.bottom) {
					int tmp = rect.bottom;
					rect.bottom = rect.top;
					rect.top = tmp;
				}
				
				p.fillRect(rect, color);
				
				// top face
				int color2 = ChartPlot.darkenSlightly(this.color);
				// One Path is reused for every face, so it is reset before each outline or the
				// previous shape would be filled again with it.
				path.reset();
				path.moveTo(rect.left, rect.top);
				path.lineTo(rect.left + sdata, rect.top - sdata);
				path.lineTo(rect.right + sdata, rect.top - sdata);
				path.lineTo(rect.right, rect.top);
				path.lineTo(rect.left, rect.top);
				p.fillPath(path, color2);
				
				// right face
				color2 = ChartPlot.darken(this.color);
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
	public void renderSeries(CanvasPainter p, ArrayList<Series> siblings) {		
		if (series == null || axis == null) {
			return;
		}
		final double min = axis.getMinVisibleX();
		final double max = axis.getMaxVisibleX();
		final double step = axis.step;
		final Rect rect = new Rect();
		float bar = axis.pixelsPerStep;
		// Stacked bars are half a step wide, inset a quarter step on each side; with 40 pixels per
		// step the bar starts 10 pixels in and is 20 wide.
		float bar_offset = bar / 4;
		float shadowSpace = axis.getLeadingOffset();
		int lead = (int) (shadowSpace / 3.0f);
		float sdata = shadowSpace - lead; // shadow thickness

		Path path = new Path();
		for (double x = min; !(x > max); x += step) {
			if (series.hasValueAt(x)) {
				double y = sumThrough(x, siblings, series);
				float left = axis.toPixelX(x) + bar_offset + lead;
				rect.set((int) left, (int) (axis.toPixelY(y) - lead), (int) (left + bar - 2.0f * bar_offset), (int) axis.getZeroY() - lead);
				if (rect.top > rect.bottom) {
					int tmp = rect.bottom;
					rect.bottom = rect.top;
					rect.top = tmp;
				}
				
				p.fillRect(rect, color);

				// top face only on the outermost bar of the stack
				if (isExtreme(x, siblings, series)) {
					int color2 = ChartPlot.darkenSlightly(color);
					path.reset();
					path.moveTo(rect.left, rect.top);
					path.lineTo(rect.left + sdata, rect.top - sdata);
					path.lineTo(rect.right + sdata, rect.top - sdata);
					path.lineTo(rect.right, rect.top);
					path.lineTo(rect.left, rect.top);
					p.fillPath(path, color2);
				}
				
				int color2 = ChartPlot.darken(color);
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

	// stacked as a percentage of the column total
	@Override
	public void renderPercent(CanvasPainter p, ArrayList<Series> siblings) {		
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
				double percent = percentThrough(x, siblings, series);
				float left = axis.toPixelX(x) + bar_offset + lead;
				rect.set((int) left, (int) (axis.toPixelY(percent) - lead), (int) (left + bar - 2.0f * bar_offset), (int) axis.getZeroY() - lead);
				if (rect.top > rect.bottom) {
					int tmp = rect.bottom;
					rect.bottom = rect.top;
					rect.top = tmp;
				}
				
				p.fillRect(rect, this.color);
				
				// top face only on the outermost bar of the stack
				if (isExtreme(x, siblings, series)) {
					int color2 = ChartPlot.darkenSlightly(this.color);
					path.reset();
					path.moveTo(rect.left, rect.top);
					path.lineTo(rect.left + sdata, rect.top - sdata);
					path.lineTo(rect.right + sdata, rect.top - sdata);
					path.lineTo(rect.right, rect.top);
					path.lineTo(rect.left, rect.top);
					p.fillPath(path, color2);
				}
				
				int color2 = ChartPlot.darken(this.color);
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

	@Override
	public float getWidth() {
		if (axis == null) {
			// no axis yet
			return 2.0f;
		}
		// Rect.width() is an int, so this is integer division: a 100-pixel plot area gives 11;
		// before an axis is attached a fixed 2 is returned.
		return axis.plotArea.width() / 9;
	}
	
	// sum of the same-signed values up to and including the target series
	@Override
	protected final double sumThrough(double x, ArrayList<Series> siblings, Series target) {
		double sum = 0;
		if (siblings != null) {
			final int size = siblings.size();
			// The sign of the target's own value picks which siblings count, with zero counting as
			// positive; for siblings 3, -2, 5 the sum is 8 with the third as target and -2 with
			// the second.
			boolean positive = target.valueAt(x) < 0 ? false : true;
			for (int i = 0; i < size; i++) {
				Series item = siblings.get(i);
				double curr = 0;
				if (item != null) {
					curr = item.valueAt(x);
					if (curr < 0) {
						if (!positive) {
							sum += curr;
						}
					} else {
						if (positive) {
							sum += curr;
						}
					}
				}
				// The check comes after the addition so the target's own value is included; if the
				// target is not in the list, every same-signed sibling is summed, and null entries
				// add nothing.
				if (item == target) {
					break;
				}
			}
		}
		return sum;
	}

	// stacked sum up to the target, as a percentage of the sum of absolute values
	@Override
	protected final double percentThrough(double x, ArrayList<Series> siblings, Series target) {
		// foot collects the absolute values of every non-null sibling at x, while sum collects
		// same-signed values only up to and including the target; for siblings 3, -2, 5 with the
		// first as target, sum is 3, foot is 10 and the result is 30.
		double foot = 0;
		double sum = 0;
		if (siblings != null) {
			final int size = siblings.size();
			boolean positive = target.valueAt(x) < 0 ? false : true;
			boolean onTarget = false;
			for (int i = 0; i < size; i++) {
				Series item = siblings.get(i);
				double curr = 0;
				if (item != null) {
					curr = item.valueAt(x);
					if (!onTarget) {
						if (curr < 0) {
							if (!positive) {
								sum += curr;
							}
						} else {
							if (positive) {
								sum += curr;
							}
						}
					}
					if (curr < 0) {
						curr = -curr;
					}
					foot += curr;
				}
				if (item == target) {
					onTarget = true;
				}
			}
			// A column of all zeros yields 0 instead of dividing by zero; a null sibling list also
			// yields 0.
			return foot == 0 ? 0.0d : 100.0d * sum / foot;
		}
		return 0.0d;
	}
	
	// true if the target is the last series with a non-negative value at x while its own value is non-negative
	@Override
	protected final boolean isExtreme(double x, ArrayList<Series> siblings, Series target) {
		if (siblings != null) {
			Series match = null;
			final int size = siblings.size();
			if (target.hasValueAt(x)) {
				final double y = target.valueAt(x);
				// The loop keeps the last sibling with a non-negative value at x, and only while
				// the target is non-negative; for A=2, B=-1, C=3 only C is extreme, and a negative
				// target never is because match stays null.
				for (int i = 0; i < size; i++) {
					Series item = siblings.get(i);
					if ((item != null) && (item.hasValueAt(x))) {
						double curr = item.valueAt(x);
						if ((y >= 0) && ((curr >= 0))) {
							match = item;
						}
					}
				}
				return (match == target);
			} else {
				return false;
			}
		}
		return false;
	}
}
