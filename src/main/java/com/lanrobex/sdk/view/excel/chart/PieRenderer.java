/*
 * Draws a flat pie for one series: one filled wedge per x with a value between series.getMinX()
 * and getMaxX(), starting at 270 degrees and going clockwise. Each wedge's sweep is its share of
 * the absolute-value total. The last value closes the circle exactly, so any degrees lost to
 * rounding land on the final slice.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;

public final class PieRenderer extends ChartElement {

	@Override
	public final void render(CanvasPainter canvas) {

		if (series == null || axis == null)
			return;

		int startAngle, sweepAngle, nextAngle;

		final double seriesStart = series.getMinX(), seriesEnd = series
				.getMaxX();
		final double axisStep = axis.step;

		double total = 0, val;
		for (double x = seriesStart; x <= seriesEnd; x += axisStep) {
			if (series.hasValueAt(x)) {
				val = series.valueAt(x);
				if (val < 0)
					val = -val;
				total += val;
			}
		}

		canvas.paint.setStrokeWidth(1);

		// determine rectangle to draw pie on
		RectF arc = new RectF();
		final int aw = axis.plotArea.width(), ah = axis.plotArea.height();
		// Half the smaller plot dimension, so a 400 by 300 plot gives radius 150.
		float radius = ((aw > ah) ? ah : aw) / 2f;

		arc.left = axis.bounds.left + axis.bounds.width() / 2 - radius;
		arc.top = axis.plotArea.top + ah / 2 - radius;
		arc.right = arc.left + radius * 2;
		arc.bottom = arc.top + radius * 2;
		startAngle = 270;
		nextAngle = 270;
		// set once a slice crosses 0 degrees; the last slice then ends at 270, not a turn later
		boolean wrapped = false;
		final Path path = new Path();
		for (double x = seriesStart; x <= seriesEnd; x += axisStep) {
			if (series.hasValueAt(x)) {
				val = series.valueAt(x);
				if (x != seriesEnd) {
					if (val < 0)
						val = -val;
					// share of the total in degrees, rounded
					val *= 360;
					// Adding total/2 before the divide makes the int cast round: a value of 1 out
					// of a total of 3 gives (360 + 1.5) / 3 = 120.5, cut to 120.
					val += total / 2;
					val /= total;
					sweepAngle = (int) val;
					nextAngle += sweepAngle;
				} else
					nextAngle = wrapped ? 270 : 270 + 360;
				// The value from series.indexAt is used as this wedge's fill color.
				final int c = series.indexAt(x, axis);
				path.reset();
				path.moveTo(arc.left + radius, arc.top + radius);

				if (nextAngle < 360) {
					sweepAngle = nextAngle - startAngle;
					path.arcTo(arc, startAngle, sweepAngle);
				} else {
					// the slice crosses 0 degrees, so it is drawn in two parts
					sweepAngle = 360 - startAngle;
					path.arcTo(arc, startAngle, sweepAngle);
					path.lineTo(arc.left + radius, arc.top + radius);
					canvas.fillPath(path, c);

					nextAngle -= 360;
					wrapped = true;
					path.reset();
					path.moveTo(arc.left + radius, arc.top + radius);
					path.arcTo(arc, 0, nextAngle);
				}
				path.lineTo(arc.left + radius, arc.top + radius);
				canvas.fillPath(path, c);
			}
			startAngle = nextAngle;
		}
	}

	/**
	 * Ignores allSeries; both stacked forms draw the same pie as render.
	 */
	@Override
	public final void renderSeries(CanvasPainter canvas, ArrayList<Series> allSeries) {
		render(canvas);
	}

	@Override
	public final void renderPercent(CanvasPainter canvas, ArrayList<Series> allSeries) {
		render(canvas);
	}

	@Override
	public final float getWidth() {
		return 1f;
	}
}
