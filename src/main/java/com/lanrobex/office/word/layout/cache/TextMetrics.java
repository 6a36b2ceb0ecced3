/*
 * Holds a font's vertical metrics as positive ints, plus an x height. measure reads them from a
 * paint; the static factories build them from fixed sizes instead. mergeMax folds several metrics
 * into the largest value of each field. getHeight sums top, bottom and leading.
 */
package com.lanrobex.office.word.layout.cache;

import android.graphics.Paint;

import com.lanrobex.office.wio.util.UnitConverter;
import com.lanrobex.office.word.fill.StyledTextPaint;

public final class TextMetrics implements Cloneable {

	public int top, ascent, descent, bottom, leading;
	public int xHeight;

	public static TextMetrics measure(StyledTextPaint pt) {
		float size = pt.getTextSize();
		// For reduced-size paints the size is temporarily replaced for the metric query, then restored
		// before measuring x, so xHeight uses the paint's own size.
		if (pt.reducedSize) {
			pt.setTextSize(UnitConverter.fromPoints(pt.fontSize));
		}

		final Paint.FontMetricsInt i = pt.getFontMetricsInt();

		// Android gives top and ascent as negative offsets above the baseline; abs keeps every
		// field a positive distance.
		int top = Math.abs(i.top);
		int ascent = Math.abs(i.ascent);
		int descent = Math.abs(i.descent);
		int bottom = Math.abs(i.bottom);
		int leading = Math.abs(i.leading);

		if (pt.reducedSize) {
			pt.setTextSize(size);
		}

		// This is the advance width of "x" at the paint's own size, truncated.
		int xHeight = (int) pt.measureText("x", 0, 1);

		return new TextMetrics(
				top,
				ascent,
				descent,
				bottom,
				leading,
				xHeight);
	}

	/**
	 * Sets top and ascent to size and every other field to 0.
	 */
	public static TextMetrics uniform(int size) {
		return new TextMetrics(size, size, 0, 0, 0, 0);
	}

	public static TextMetrics ofSize(int size) {
		return uniform(size);
	}

	public static TextMetrics empty(int size) {
		return uniform(0);
	}

	private TextMetrics(int top, int ascent, int descent, int bottom, int leading, int xHeight) {
		this.top = top;
		this.ascent = ascent;
		this.descent = descent;
		this.bottom = bottom;
		this.leading = leading;
		this.xHeight = xHeight;
	}

	/**
	 * Widens this object in place.
	 */
	public final void mergeMax(TextMetrics o) {
		top = Math.max(top, o.top);
		ascent = Math.max(ascent, o.ascent);
		descent = Math.max(descent, o.descent);
		bottom = Math.max(bottom, o.bottom);
		leading = Math.max(leading, o.leading);
		xHeight = Math.max(xHeight, o.xHeight);
	}

	public final TextMetrics copy() {
		TextMetrics copy = null;
		try {
			copy = (TextMetrics) super.clone();
		} catch (CloneNotSupportedException e) {

		}
		return copy;
	}

	@Override
	public final Object clone() throws CloneNotSupportedException {
		return copy();
	}

	public final int getHeight() {
		// e.g. top 12, bottom 4 and leading 1 give 17.
		return top +
				bottom +
				leading;
	}

	@Override
	public final String toString() {
		return String.format("TextMetrics [top=%s, ascent=%s, descent=%s, bottom=%s, leading=%s, xheight=%s]",
				top, ascent, descent, bottom, leading, xHeight);
	}

}
