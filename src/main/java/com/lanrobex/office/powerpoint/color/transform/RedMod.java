/*
 * Scales the red channel in linear light. The channel is linearized to 0..100000, multiplied by
 * amount/100000, clamped and gamma-encoded again. Red 255 with amount 50000 becomes 50000 linear,
 * then 186.
 */
package com.lanrobex.office.powerpoint.color.transform;

import android.graphics.Color;

/**
 * 按比例调整红色饱和度分量。
 * 
 */
public final class RedMod extends ColorTransform {

	private double amount;

	/**
	 * 按比例调整红色饱和度分量。
	 * 
	 * @param amount
	 *            amount/1000为调整的百分比，因此可以表达0.1%精度
	 */
	public RedMod(int amount) {
		super();
		this.amount = amount;
	}

	@Override
	public final int transform(int color) {
		double r = this.toLinear(Color.red(color));
		r = r * amount / 100000;
		if (r < 0) {
			r = 0;
		}
		if (r > 100000) {
			r = 100000;
		}
		r = this.toGamma(r);
		return Color.argb(Color.alpha(color), (int) r, Color.green(color),
				Color.blue(color));

	}
}
