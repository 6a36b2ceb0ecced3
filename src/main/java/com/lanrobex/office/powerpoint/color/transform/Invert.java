/*
 * Complements each channel in linear light and re-encodes it, so 0 becomes 255 and 128 becomes
 * about 228. Color.rgb makes the result opaque.
 */
package com.lanrobex.office.powerpoint.color.transform;

import android.graphics.Color;

/**
 * 将sRGB颜色的反色
 * 
 */
public final class Invert extends ColorTransform {
	@Override
	public final int transform(int color) {
		double r = this.toLinear(Color.red(color));
		double g = this.toLinear(Color.green(color));
		double b = this.toLinear(Color.blue(color));
		return Color.rgb(this.toGamma(100000 - r), this.toGamma(100000 - g),
				this.toGamma(100000 - b));
	}
}
