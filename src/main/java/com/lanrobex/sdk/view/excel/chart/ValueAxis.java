/*
 * Lays out a chart with categories running up the vertical edge and values running across. An x
 * value maps upward from plotArea.bottom in bands of pixelsPerStep, and a y value maps linearly
 * from plotArea.left across the width. The overrides swap width and height to match, clip the
 * visible category range to the scroll offset, and draw category labels, horizontal tick lines,
 * value labels and vertical grid lines. drawYLabels and drawHorizontalGrid both recompute axisMin
 * and axisMax from minY, maxY and unit, and toPixelY and getZeroY use whatever values those last
 * left.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Canvas;

public class ValueAxis extends ChartPlot {

	@Override
	protected float getPlotHeight() {
		// The axes are swapped, so the extent along the value direction is the plot's width, less
		// 1 pixel.
		return plotArea.width() - 1;
	}

	@Override
	protected float getPlotWidth() {
		return plotArea.height();
	}

	@Override
	public final float toPixelX(double xVal) {
		// Each category fills one pixelsPerStep band, going up from the bottom and shifted by
		// offsetX. With bottom 400, offsetX 0, minX 0, step 1 and pixelsPerStep 50, x 0 maps to
		// 350 and x 2 maps to 250.
		return (float) ((float) plotArea.bottom + (float) offsetX - ((xVal - minX) / step * pixelsPerStep + pixelsPerStep));
	}

	@Override
	public final float toPixelY(double yVal) {
		// Maps the value range linearly onto the width. With left 100, width 300, axisMin 0 and
		// axisMax 60, the value 20 lands at 200.
		return (float) (plotArea.left + (yVal - axisMin) * plotArea.width()
				/ (axisMax - axisMin));
	}

	@Override
	public final float getZeroY() {
		// When axisMin is 0 or more, zero sits at the left edge.
		float zeroY = plotArea.left;
		if (axisMin < 0)
			zeroY = (float) ((-axisMin) * plotArea.width() / (axisMax - axisMin) + plotArea.left);
		return zeroY;
	}

	@Override
	public final double getMinVisibleX() {
		// One step before the first scrolled-in category is included so a line entering from off
		// screen is still drawn, then it is clamped to minX. A zero pixelsPerStep gives NaN, which
		// also falls back to minX.
		double dMin = minX + offsetX / pixelsPerStep * step - step;
		if (!(dMin >= minX))
			dMin = minX;
		return dMin;
	}

	@Override
	public final double getMaxVisibleX() {
		// Adds padding steps and one more step past the last visible category, then clamps to
		// maxX. With minX 0, offsetX 100, pixelsPerStep 50, step 1 and padding 5, this gives 8
		// before clamping.
		double dMax = minX + offsetX / pixelsPerStep * step + padding * step + step;
		if (!(dMax <= maxX))
			dMax = maxX;
		return dMax;
	}

	@Override
	public void drawXLabels(CanvasPainter g) {
		// With a zero step the loop would never advance, so nothing is drawn.
		if (step == 0)
			return;
		double d = minX;
		// ANDing with 0xAAFFFFFF keeps the RGB bits and lowers an opaque alpha of 0xFF to 0xAA.
		g.setPaintColor(0xAAFFFFFF & axisColor);
		// Labels start in the bottom band and move up one pixelsPerStep per category, each drawn
		// at the middle of its band just inside bounds.left.
		float yLabel = (float) (plotArea.bottom + offsetX);
		float p = getTextSize();
		g.setNormalFont();
		g.setTextSize(p);
		g.setTextColor(textColor);
		while (d <= maxX) {
			String s = getLabel(d);
			if (s != null)
				g.drawText(s, bounds.left + 2, yLabel - pixelsPerStep / 2f);
			d += step;
			yLabel -= pixelsPerStep;
		}
	}

	@Override
	public void drawRotatedXLabels(CanvasPainter g) {
	}

	@Override
	public void drawXTicks(CanvasPainter g) {
		if (step == 0)
			return;

		double d = minX;
		g.setPaintColor(0xAAFFFFFF & axisColor);
		float yLabel = (float) (plotArea.bottom + offsetX);
		float p = getTextSize();
		g.setNormalFont();
		g.setTextSize(p);
		g.setTextColor(textColor);
		float textWidth = g.measureText("0");
		float halfWidth = textWidth / 2f;
		// Each category gets a horizontal line across the plot, starting half the width of a "0"
		// to the left of the plot area.
		float startX = plotArea.left - halfWidth;
		while (d <= maxX) {
			g.drawLine(startX, yLabel, plotArea.right, yLabel);
			d += step;
			yLabel -= pixelsPerStep;
		}
	}

	@Override
	public void drawXTickLines(CanvasPainter g) {
	}

	@Override
	public void drawYLabels(CanvasPainter g) {
		if (step == 0)
			return;
		g.setPaintColor(0xAAFFFFFF & axisColor);
		// Works in multiples of unit: padTop adds one unit above a non-negative maximum, and a
		// negative minimum is pushed one unit lower. With minY -5, maxY 40, unit 10 and padTop
		// set, tmpMin -0.5 becomes -1.5 and tmpMax 4 becomes 5, so axisMin is -15 and axisMax is
		// 50.
		double tmpMin = minY / unit;
		double tmpMax = maxY / unit;
		if (padTop && tmpMax >= 0)
			tmpMax += 1;
		if (tmpMin == 0 && minY < 0)
			tmpMin--;
		// This matches drawHorizontalGrid, which also widens any negative minimum, so labels and
		// grid agree on axisMin.
		if (tmpMin < 0)
			tmpMin--;
		axisMin = tmpMin * unit;
		axisMax = tmpMax * unit;
		float x = plotArea.left;
		double tmp = axisMin + unit;

		// iCount is the number of unit intervals, and zero means an empty range with nothing
		// drawn. For the example above it is 6.5, so each interval is width / 6.5 pixels wide.
		float iCount = (float) ((axisMax - axisMin) / unit);
		if (iCount == 0)
			return;
		float tmpStep = plotArea.width() / iCount;
		x += tmpStep;
		float yLabel = plotArea.bottom;

		float p = getTextSize();
		g.setNormalFont();
		g.setTextSize(p);
		g.setTextColor(textColor);
		float fontHeight = g.textPaint.getFontSpacing();

		// Labels each unit boundary after axisMin while it stays below axisMax, then draws axisMax
		// at the x reached. For the example above this gives -5, 5, ..., 45 and then 50; axisMin
		// itself gets no label.
		while (true) {
			if (tmp >= axisMax)
				break;
			g.drawText(formatValue(tmp), x, yLabel + fontHeight);
			tmp += unit;
			x += tmpStep;
		}
		g.drawText(formatValue(axisMax), x, yLabel + fontHeight);
	}

	@Override
	public void drawHorizontalGrid(CanvasPainter g) {
		if (step == 0)
			return;
		g.setPaintColor(0xAAFFFFFF & axisColor);
		double tmpMin = minY / unit;
		double tmpMax = maxY / unit;
		if (padTop && tmpMax >= 0)
			tmpMax += 1;
		if (tmpMin == 0 && minY < 0)
			tmpMin--;
		// As in drawYLabels, the minimum is widened even when the maximum is negative.
		if (tmpMin < 0)
			tmpMin -= 1;
		axisMin = tmpMin * unit;
		axisMax = tmpMax * unit;
		float x = plotArea.left;
		double tmp = axisMin + unit;

		float iCount = (float) ((axisMax - axisMin) / unit);
		if (iCount == 0)
			return;
		float tmpStep = plotArea.width() / iCount;
		x += tmpStep;
		float yLabel = plotArea.bottom;
		float p = getTextSize();
		g.setNormalFont();
		g.setTextSize(p);
		g.setTextColor(textColor);
		float textWidth = g.measureText("0");
		float halfWidth = textWidth / 2f;
		// Vertical grid lines run from half the width of a "0" below the bottom edge up to the
		// top. The first is at axisMin + unit, and the loop adds one per further unit.
		float startY = yLabel +halfWidth;
		g.drawLine(x, startY, x, plotArea.top);

		while (true) {
			if (tmp >= axisMax)
				break;
			tmp += unit;
			x += tmpStep;
			g.drawLine(x, startY, x, plotArea.top);
		}
	}

	@Override
	protected final float measureLabelWidth() {
		if (step == 0)
			return 0;
		double d = minX;
		float maxWidth = 0;
		// Measures the labels with a new Canvas that is never drawn to; only the text widths are
		// used.
		CanvasPainter g = new CanvasPainter(new Canvas());
		float p = getTextSize();
		g.setNormalFont();
		g.setTextSize(p);
		while (d <= maxX) {
			String s = getLabel(d);
			if (s != null) {
				float w = g.measureText(s);
				if (maxWidth < w)
					maxWidth = w;
			}
			d += step;
		}
		// Labels wider than a quarter of the bounds are capped at that width
		float iMaxWidth = bounds.width() / 4;
		if (maxWidth > iMaxWidth) {
			// labelsOnLeft is cleared only when the cap applies. With bounds 400 wide, a 130 px
			// label returns 100.
			labelsOnLeft = false;
			return iMaxWidth;
		} else {
			return maxWidth;
		}
	}
}
