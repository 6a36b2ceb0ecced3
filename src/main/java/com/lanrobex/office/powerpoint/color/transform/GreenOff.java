/*
 * Shifts the green channel by amount in the linear 0..100000 space and keeps alpha, red and blue.
 * Green 0 with amount 10000 becomes 10000 linear, which toGamma maps to 90.
 */
package com.lanrobex.office.powerpoint.color.transform;

import android.graphics.Color;

/**
 * 按绿色饱和度加减百分比
 * 
 * 
 */
public final class GreenOff extends ColorTransform {
	private double amount;

	/**
	 * 将绿色饱和度分量按百分比加减，用于偏移颜色
	 * 
	 * @param amount
	 *            amount/1000为加减的百分比，因此可以表达0.1%精度。
	 */
	public GreenOff(int amount) {
		super();
		this.amount = amount;
		// Bounds amount to ±100000, the full span of the linear space.
		if (this.amount < -100000) {
			this.amount = -100000;
		} else if (amount > 100000) {
			this.amount = 100000;
		}
	}

	@Override
	public final int transform(int color) {
		double g = this.toLinear(Color.green(color));
		g = g + amount;
		if (g < 0) {
			g = 0;
		}
		if (g > 100000) {
			g = 100000;
		}
		g = this.toGamma(g);
		return Color.argb(Color.alpha(color), Color.red(color), (int) g,
				Color.blue(color));
	}
}
