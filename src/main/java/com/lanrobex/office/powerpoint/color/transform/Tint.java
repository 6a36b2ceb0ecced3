/*
 * Lightens a color by moving each linear channel toward 100000, keeping amount/100000 of its
 * distance from white, truncated. A channel of 0 with amount 50000 becomes 50000 linear, then 186.
 * Amounts outside 0..100000 skip the blending, and Color.rgb makes the result opaque.
 */
package com.lanrobex.office.powerpoint.color.transform;

import android.graphics.Color;

/**
 * 调亮sRGB或系统颜色。Tint数值取值为[0...100,000]，0表示全白，100,000表示原始颜色。
 * 
 */
public final class Tint extends ColorTransform {

	private int amount;

	public Tint(int amount) {
		super();
		this.amount = amount;
	}

	@Override
	public final int transform(int color) {
		double r = this.toLinear(Color.red(color));
		double g = this.toLinear(Color.green(color));
		double b = this.toLinear(Color.blue(color));
		if (amount >= 0 && amount <= 100000) {
			double percent = amount / 100000f;
			r = (int) (100000 - ((100000 - r) * percent));
			g = (int) (100000 - ((100000 - g) * percent));
			b = (int) (100000 - ((100000 - b) * percent));
		}

		return Color.rgb(this.toGamma(r), this.toGamma(g), this.toGamma(b));
	}

}
