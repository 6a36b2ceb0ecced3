package com.lanrobex.office.powerpoint.view.metrics;

import android.graphics.Canvas;
import android.text.TextPaint;

import com.lanrobex.office.powerpoint.style.enums.TextRunStyles;
import com.lanrobex.office.boxes.BooleanBox;
import com.lanrobex.office.boxes.BoxFactory;

/**
 * Draws text runs and their strikethrough onto the canvas set by the paragraph renderer, with the
 * paint and run settings of a text measurer.
 */
public final class TextDrawer {
	public final TextMeasurer measurer;
	public Canvas canvas;

	public TextDrawer(TextMeasurer measurer) {
		this.measurer = measurer;
	}

	/**
	 * Draws text[start, end) with its baseline at y. All caps draws the upper-case text; small caps
	 * draws the letters that were lower case at 0.72 of the size, as the measurer measures them.
	 */
	public final void drawText(CharSequence text, int start, int end, float x, float y) {
		if (start >= end)
			return;
		y += shiftOf();
		TextPaint paint = measurer.getPaint();
		TextRunStyles.CapsType caps = measurer.getCapsMode();
		if (caps == TextRunStyles.CapsType.None) {
			canvas.drawText(text, start, end, x, y, paint);
			return;
		}
		String upper = text.toString().toUpperCase();
		if (caps == TextRunStyles.CapsType.All || upper.length() != text.length()) {
			canvas.drawText(upper, start, Math.min(end, upper.length()), x, y, paint);
			return;
		}
		BooleanBox upperRun = BoxFactory.ofBoolean(false);
		int runStart = start;
		while (runStart < end) {
			int runEnd = TextMeasurer.findNextRunEnd(upper, text, runStart, end, upperRun);
			if (upperRun.value) {
				canvas.drawText(upper, runStart, runEnd, x, y, paint);
				x += paint.measureText(upper, runStart, runEnd);
			} else {
				float size = paint.getTextSize();
				paint.setTextSize(0.72f * size);
				canvas.drawText(upper, runStart, runEnd, x, y, paint);
				x += paint.measureText(upper, runStart, runEnd);
				paint.setTextSize(size);
			}
			runStart = runEnd;
		}
	}

	/**
	 * Draws one line (two for a double strike) of the given width through the middle of the
	 * lower-case letters of a run whose baseline is at y.
	 */
	public final void drawStrikethrough(float width, float x, float y) {
		TextRunStyles.StrikeType strike = measurer.getStrikeType();
		if (strike == TextRunStyles.StrikeType.None || width <= 0)
			return;
		TextPaint paint = measurer.getPaint();
		float middle = y - measurer.getTextHeight() / 2f;
		float thickness = Math.max(1f, paint.getTextSize() / 18f);
		float oldWidth = paint.getStrokeWidth();
		paint.setStrokeWidth(thickness);
		if (strike == TextRunStyles.StrikeType.Double) {
			canvas.drawLine(x, middle - thickness, x + width, middle - thickness, paint);
			canvas.drawLine(x, middle + thickness, x + width, middle + thickness, paint);
		} else {
			canvas.drawLine(x, middle, x + width, middle, paint);
		}
		paint.setStrokeWidth(oldWidth);
	}

	/**
	 * Raised or lowered text moves by its shift times the change of ascent (or descent) against
	 * the full size, the same amount the paragraph renderer moves its strikethrough.
	 */
	private float shiftOf() {
		double shift = measurer.getLetterSpacing();
		if (shift > 0)
			return (float) (shift * (measurer.getAscent() - measurer.getAscentOffset()));
		if (shift < 0)
			return (float) (shift * (measurer.getDescent() - measurer.getDescentOffset()));
		return 0;
	}
}
