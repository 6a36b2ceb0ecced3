/*
 * Replaces the alpha channel of an ARGB color and keeps its red, green and blue.
 */
package com.lanrobex.office.wio.docmodel.color.transform;

import android.graphics.Color;

/**
 * Sets the alpha of a color. The value is in thousandths of a percent, so 100000 is fully opaque
 * and 50000 half transparent; values outside 0 to 100000 are clamped.
 */
public final class AlphaTransform extends ColorTransform {

	private int alpha;

	public AlphaTransform(int alpha) {
		this.alpha = alpha;
	}

	@Override
	public final ColorTransform copy() throws CloneNotSupportedException {
		return new AlphaTransform(alpha);
	}

	@Override
	public final int transform(int argb) {
		int value = Math.max(0, Math.min(100_000, alpha));
		// Scales the clamped value to 0..255 and rounds; for example, 50000 gives 127.5, which
		// rounds to 128.
		int a = (int) Math.round(value * 255.0 / 100_000);
		return Color.argb(a, Color.red(argb), Color.green(argb), Color.blue(argb));
	}
}
