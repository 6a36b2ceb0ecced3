/*
 * Darkens a color by multiplying each linear channel by amount/100000, truncating, then
 * re-encoding; 255 with 50000 becomes 186. Amounts outside 0..100000 skip the scaling and leave
 * only the gamma round trip. Color.rgb makes the result opaque.
 */
package com.lanrobex.office.powerpoint.color.transform;

import android.graphics.Color;

/**
 * 调暗颜色，可以在sRGB颜色上操作，也可以在系统颜色上操作。
 * <p>
 * Shade数值取值为[0...100,000]，0表示全暗。100,000表示原始颜色。
 * 
 */
public final class Shade extends ColorTransform {

	private int amount;

	public Shade(int amount) {
		super();
		this.amount = amount;
	}

	@Override
	public final int transform(int color) {
		double r = this.toLinear(Color.red(color));
		double g = this.toLinear(Color.green(color));
		double b = this.toLinear(Color.blue(color));
		if (amount >= 0 && amount <= 100000) {
			double percent = (double) amount / 100000;
			r = (int) (r * percent);
			g = (int) (g * percent);
			b = (int) (b * percent);
		}
		return Color.rgb(this.toGamma(r), this.toGamma(g), this.toGamma(b));
	}
}
