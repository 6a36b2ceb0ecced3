/*
 * Draws a tilted pie for one series: slices start at 270 degrees and go clockwise, each sized by
 * its share of the absolute-value total. Where a slice covers angles 0 to 180, its side wall is
 * drawn before its top face in a shade darkened from the slice's color. Colors come from
 * series.indexAt, and startAngle carries each slice's end on to the next slice.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;

public final class Pie3DRenderer extends ChartElement {

	@Override
	public final void render(CanvasPainter canvas) {

		if (series == null || axis == null)
			return;

		int startAngle, sweepAngle, nextAngle;
		double total, val;
		double seriesStart, seriesEnd, axisStep;
		seriesStart = series.getMinX();
		seriesEnd = series.getMaxX();
		axisStep = axis.step;
		RectF arc = new RectF();
		float radius;

		total = 0;
		for (double x = seriesStart; x <= seriesEnd; x += axisStep) {
			if (series.hasValueAt(x)) {
				val = series.valueAt(x);
				if (val < 0)
					val = -val;
				total += val;
			}
		}

		canvas.paint.setStrokeWidth(1);

		RectF b3 = new RectF();
		RectF s3 = new RectF();
		final int aw = axis.plotArea.width(), ah = axis.plotArea.height();
		// radius is half the smaller plot dimension; the circle is centred across axis.bounds and
		// down the plot area.
		radius = ((aw > ah) ? ah : aw) / 2f;

		arc.top = axis.plotArea.top + (axis.plotArea.height() / 2 - radius);
		arc.left = axis.bounds.left + (axis.bounds.width() / 2 - radius);
		arc.right = arc.left + radius * 2;
		arc.bottom = arc.top + radius * 2;
		b3.set(arc);
		
		// dropHeight is radius / 3, and both ellipses end up radius tall. With radius 90, arc
		// spans 30 to 120 and b3 spans 60 to 150 below the square's top, so b3 is arc moved down
		// by the wall height.
		float dropHeight = (2 * radius / 3) / 2;
		arc.bottom -= (dropHeight * 2);
		arc.top += dropHeight;
		b3.top += (dropHeight * 2);
		b3.bottom -= dropHeight;

		s3.set(arc);
		s3.top -= 1;
		s3.bottom -= 1;

		// cr puts the slice apex at the vertical centre of the flattened arc, whose height is
		// radius.
		float cr = radius / 2;
		dropHeight++;

		int color, black;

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
					val += total / 2;
					val /= total;
					sweepAngle = (int) val;
					nextAngle += sweepAngle;
				} else
					nextAngle = wrapped ? 270 : 630;
				color = series.indexAt(x, axis);
				// side color: each channel darkened to 70 %, fully opaque
				int red = ((color & 0xff0000) >> 16) * 70 / 100;
				int green = ((color & 0xff00) >> 8) * 70 / 100;
				black = ((color & 0xff) * 70 / 100 & 0xff)
						| ((red & 0xff) << 16 | 0xff000000 | (green & 0xff) << 8);
				// A slice ending at or past 360 crosses 0 degrees. Walls go from startAngle to 180
				// when the slice starts below 180, and from 0 over the part past 360, capped at
				// 180; the face is then filled in two pieces.
				if (nextAngle >= 360) {
					final int d = 180;
					if (d > startAngle) {
						path.reset();
						path.arcTo(b3, startAngle, d - startAngle);
						path.rLineTo(0, -dropHeight);
						path.arcTo(s3, d, startAngle - d);
						path.rLineTo(0, dropHeight);
						canvas.fillPath(path, black);
					}
					
					sweepAngle = nextAngle - 360;
					if (sweepAngle > d)
						sweepAngle = d;

					if (sweepAngle > 0) {
						path.reset();
						path.arcTo(b3, 0, sweepAngle);
						path.rLineTo(0, -dropHeight);
						path.arcTo(s3, sweepAngle, -sweepAngle);
						path.rLineTo(0, dropHeight);
						canvas.fillPath(path, black);
					}
					
					path.reset();
					path.moveTo(arc.left + radius, arc.top + radius - cr);
					sweepAngle = 360 - startAngle;
					path.arcTo(arc, startAngle, sweepAngle);
					path.lineTo(arc.left + radius, arc.top + radius - cr);
					canvas.fillPath(path, color);
					nextAngle -= 360;
					wrapped = true;
					path.reset();
					path.moveTo(arc.left + radius, arc.top + radius - cr);
					path.arcTo(arc, 0, nextAngle);
					path.lineTo(arc.left + radius, arc.top + radius - cr);
					canvas.fillPath(path, color);
				} else {
					// Walls cover only the part of the slice between startAngle and 180 degrees,
					// the lower half of the ellipse. A slice from 90 to 200 gets a wall from 90 to
					// 180; one lying wholly past 180 gets none.
					int d = nextAngle;
					if (d > 180)
						d = 180;
					if (d > startAngle) {
						path.reset();
						path.arcTo(b3, startAngle, d - startAngle);
						path.rLineTo(0, -dropHeight);
						path.arcTo(s3, d, startAngle - d);
						path.rLineTo(0, dropHeight);
						canvas.fillPath(path, black);
					}
					path.reset();
					path.moveTo(arc.left + radius, arc.top + radius - cr);
					sweepAngle = nextAngle - startAngle;
					path.arcTo(arc, startAngle, sweepAngle);
					path.lineTo(arc.left + radius, arc.top + radius - cr);
					canvas.fillPath(path, color);
				}
			}
			startAngle = nextAngle;
		}
	}

	/**
	 * Both stacked forms ignore allSeries and draw the single series as a pie.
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
