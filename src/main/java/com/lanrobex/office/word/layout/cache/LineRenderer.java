/*
 * Draws one horizontal line of a given length in a border or underline style chosen by an integer
 * code, using a color set beforehand. A single shared instance holds the paint, the style and
 * color, and two scratch buffers, so every caller of getInstance shares that state. draw picks a
 * style and sends it to strokeLine directly or through dashLine, thickDashLine or wavyPath. Any
 * style that changes the stroke width reads the paint's current width and puts it back before
 * returning.
 */
package com.lanrobex.office.word.layout.cache;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

public final class LineRenderer {

	private static final LineRenderer INSTANCE = new LineRenderer();

	/**
	 * Dash patterns alternate on and off lengths in units of the stroke width; e.g. DASH_PATTERN
	 * at width 2 becomes 10 on, 4 off.
	 */
	private static final float[] DASH_PATTERN =
			{ 5, 2 };
	private static final float[] LONG_DASH_PATTERN =
			{ 10, 4 };
	private static final float[] DASH_DOT_PATTERN =
			{ 1, 1, 4, 1 };
	private static final float[] DASH_DOT_DOT_PATTERN =
			{ 1, 1, 1, 1, 3, 1 };
	private static final float[] DOT_PATTERN =
			{ 1, 1 };

	private int style;
	private int color;
	// Might want to make thread safe.
	private float[] controlPoints = new float[6];
	/**
	 * Reusable dash arrays indexed by pattern length, so only lengths 2, 4 and 6 have a buffer,
	 * and every pattern above has one of these lengths.
	 */
	private float[][] dashCache = new float[][] {
		null,
		null,
		new float[2],
		null,
		new float[4],
		null,
		new float[6]
	};

	private final Paint paint;

	public static LineRenderer getInstance() {
		return INSTANCE;
	}

	private LineRenderer() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	/**
	 * draw takes style and color only from these fields, so this must be called before it.
	 */
	public final void setStyleAndColor(int bdrStyle, int color) {
		this.style = bdrStyle;
		this.color = color;
	}

	/**
	 * The end x is x1 + length + 1, e.g. x1 10 and length 20 end at 31.
	 */
	void draw(Canvas canvas, int x1, int y1, int length) {
		paint.setColor(color);
		float
				x2 = x1 + length + 1,
				y2 = y1;
		final float tmp;
		switch (style) {
			// Codes with no case of their own, 1 among them, draw a solid line; code 0 draws
			// nothing.
			default:
				strokeLine(canvas, x1, y1, x2, y2);
				break;

			case 0:
				break;

				// Line types
			case 2:
				// Two parallel lines
				final float oldStroke = paint.getStrokeWidth();
				float stroke = 0.66f * oldStroke;
				if (stroke < 1.0f) {
					stroke = 1.0f;
				}
				float[] controlPoints = this.controlPoints;
				computeDirection(
						x1,
						y1,
						x2,
						y2,
						controlPoints);
				controlPoints[0] *= stroke;
				controlPoints[1] *= stroke;
				paint.setStrokeWidth(stroke);
				strokeLine(canvas, x1 + controlPoints[0], y1 + controlPoints[1],
						x2 + controlPoints[0], y2 + controlPoints[1]);
				strokeLine(canvas, x1 - controlPoints[0], y1 - controlPoints[1],
						x2 - controlPoints[0], y2 - controlPoints[1]);
				paint.setStrokeWidth(oldStroke);
				break;
			case 3:
				tmp = paint.getStrokeWidth();
				paint.setStrokeWidth((float) Math.ceil(1.5f * tmp));
				strokeLine(canvas, x1, y1, x2, y2);
				paint.setStrokeWidth(tmp);
				break;

				// Dash types
			case 4:
				dashLine(canvas, x1, y1, x2, y2, DOT_PATTERN);
				break;
			case 5:
				dashLine(canvas, x1, y1, x2, y2, DASH_PATTERN);
				break;
			case 6:
				dashLine(canvas, x1, y1, x2, y2, DASH_DOT_PATTERN);
				break;
			case 7:
				dashLine(canvas, x1, y1, x2, y2, DASH_DOT_DOT_PATTERN);
				break;

			case 8:
				dashLine(canvas, x1, y1, x2, y2, LONG_DASH_PATTERN);
				break;

				// Thick dashed
			case 12:
				thickDashLine(canvas, x1, y1, x2, y2, DASH_DOT_DOT_PATTERN);
				break;
			case 13:
				thickDashLine(canvas, x1, y1, x2, y2, DASH_DOT_PATTERN);
				break;
			case 14:
				thickDashLine(canvas, x1, y1, x2, y2, DASH_PATTERN);
				break;
			case 15:
				thickDashLine(canvas, x1, y1, x2, y2, LONG_DASH_PATTERN);
				break;
			case 16:
				thickDashLine(canvas, x1, y1, x2, y2, DOT_PATTERN);
				break;

				// Wavy lines
			case 9:
				tmp = paint.getStrokeWidth();
				// The wave's shape uses a width of at least 1, but it is stroked with the
				// unchanged paint width.
				Path wavyPath = wavyPath(
						x1,
						y1,
						x2,
						y2,
						tmp < 1.0f ? 1.0f : tmp);
				if (wavyPath != null) {
					paint.setStyle(Paint.Style.STROKE);
					canvas.drawPath(wavyPath, paint);
				}
				break;
			case 10:
				// Both waves are built and stroked at half the width, at least 1; the path moves
				// out along the normal, then back twice as far, so the copies sit at plus and
				// minus that width.
				final float oldStrokeWidth = paint.getStrokeWidth();
				float strokeWidth = oldStrokeWidth / 2.0f;
				if (strokeWidth < 1.0f) {
					strokeWidth = 1.0f;
				}
				Path path = wavyPath(
						x1,
						y1,
						x2,
						y2,
						strokeWidth);
				if (path != null) {
					controlPoints = this.controlPoints;
					computeDirection(
							x1,
							y1,
							x2,
							y2,
							controlPoints);
					controlPoints[0] *= strokeWidth;
					controlPoints[1] *= strokeWidth;
					paint.setStyle(Paint.Style.STROKE);
					paint.setStrokeWidth(strokeWidth);
					path.offset(controlPoints[0], controlPoints[1]);
					canvas.drawPath(path, paint);
					path.offset(-2.0f * controlPoints[0], -2.0f * controlPoints[1]);
					canvas.drawPath(path, paint);
					paint.setStrokeWidth(oldStrokeWidth);
				}
				break;
			case 11:
				tmp = paint.getStrokeWidth();
				// The heavy wave takes its shape from half the width (1 below width 2) but is
				// stroked at 1.5 times the width.
				strokeWidth = tmp >= 2.0f ? tmp / 2.0f : 1.0f;
				path = wavyPath(
						x1,
						y1,
						x2,
						y2,
						strokeWidth);
				if (path != null) {
					paint.setStyle(Paint.Style.STROKE);
					paint.setStrokeWidth(1.5f * tmp);
					canvas.drawPath(path, paint);
					paint.setStrokeWidth(tmp);
				}
				break;
		}
	}

	private void strokeLine(Canvas canvas, float x1, float y1, float x2, float y2) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(x1, y1, x2, y2, paint);
	}

	private void dashLine(Canvas canvas, float x1, float y1, float x2, float y2,
			float[] pattern) {
		// The shared array is refilled from the current stroke width on each call.
		final float[] dashes = dashCache[pattern.length];
		final float strokeWidth = paint.getStrokeWidth();
		for (int i = dashes.length; --i >= 0;) {
			dashes[i] = (float) Math.ceil(strokeWidth * pattern[i]);
		}

		final PathEffect oldEffect = paint.getPathEffect();
		paint.setPathEffect(new DashPathEffect(dashes, 0));
		strokeLine(canvas, x1, y1, x2, y2);
		paint.setPathEffect(oldEffect);
	};

	private Path wavyPath(float x1, float y1, float x2, float y2, float strokeWidth) {
		float
		dx = x2 - x1,
		dy = y2 - y1;
		float length;
		if (dx != 0) {
			if (dy != 0) {
				length = (float) Math.hypot(dx, dy);
			} else {
				length = Math.abs(dx);
			}
		} else if (dy != 0) {
			length = Math.abs(dy);
		} else {
			return null;
		}

		// The wave's amplitude and period scale with the stroke width.
		strokeWidth *= 1.8f;
		// Amplitude is 1.8 times the width and a period spans three amplitudes; e.g. width 1 and
		// length 54 give 10 periods and half period 2.7, filling the length exactly.
		int periods = Math.round(length / (2.0f * (1.5f * strokeWidth)));
		if (periods == 0) {
			periods = 1;
		}
		final float halfPeriod = length / (periods * 2);
		float[] controlPoints = this.controlPoints;
		controlPoints[0] = halfPeriod;
		controlPoints[1] = strokeWidth;
		controlPoints[2] = halfPeriod;
		controlPoints[3] = -strokeWidth;
		controlPoints[4] = halfPeriod + halfPeriod;
		controlPoints[5] = 0f;
		if (dx != 0) {
			if (dy != 0) {
				final Matrix matrix = new Matrix();
				// Rotates the local segment onto the line using sin dy/length and cos dx/length;
				// vertical lines instead swap x and y.
				matrix.setSinCos(dy / length, dx / length);
				matrix.mapPoints(controlPoints);
			}
		} else {
			float tmp = controlPoints[0];
			controlPoints[0] = controlPoints[1];
			controlPoints[1] = tmp;
			tmp = controlPoints[2];
			controlPoints[2] = controlPoints[3];
			controlPoints[3] = tmp;
			tmp = controlPoints[4];
			controlPoints[4] = controlPoints[5];
			controlPoints[5] = tmp;
		}

		Path path = new Path();
		path.cubicTo(
				controlPoints[0],
				controlPoints[1],
				controlPoints[2],
				controlPoints[3],
				controlPoints[4],
				controlPoints[5]
				);
		Path finalPath = new Path();
		while (true) {
			finalPath.addPath(path, x1, y1);
			x1 += controlPoints[4];
			y1 += controlPoints[5];
			if (--periods <= 0) {
				break;
			}
		}
		return finalPath;
	}

	private void thickDashLine(Canvas canvas, float x1, float y1, float x2, float y2,
			float[] pattern) {
		final float tmp = paint.getStrokeWidth();
		paint.setStrokeWidth((float) Math.ceil(1.5f * tmp));
		dashLine(canvas, x1, y1, x2, y2, pattern);
		paint.setStrokeWidth(tmp);
	}

	private static void computeDirection(
			float x0, float y0,
			float x1, float y1,
			float[] controlPoint) {
		// Perpendicular of the direction, normalized; axis-aligned segments just take the sign, so
		// a left-to-right line gives (0, 1) and a zero-length one (0, 0).
		float dx = y0 - y1;
		float dy = x1 - x0;
		if (dx != 0) {
			if (dy != 0) {
				float norm = (float) Math.hypot(dx, dy);
				dx /= norm;
				dy /= norm;
			} else {
				dx = Math.signum(dx);
			}
		} else {
			dy = Math.signum(dy);
		}

		controlPoint[0] = dx;
		controlPoint[1] = dy;
	}
}
