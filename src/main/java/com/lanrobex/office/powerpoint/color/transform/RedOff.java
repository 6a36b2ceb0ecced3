/*
 * Shifts the red channel by amount in the linear 0..100000 space and keeps alpha, green and blue.
 * Red 0 with amount 10000 becomes 10000 linear, which toGamma maps to 90.
 */
package com.lanrobex.office.powerpoint.color.transform;

import android.graphics.Color;

/**
 * 加减红色饱和度百分比。
 * 
 * 
 */
public final class RedOff extends ColorTransform {

	private double amount;

	/**
	 * 将红色饱和度按百分比加减，用于偏移颜色
	 * 
	 * @param amount
	 *            amount/1000为加减的百分比，因此可以表达0.1%精度
	 */
	public RedOff(int amount) {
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
		double r = this.toLinear(Color.red(color));
		r = r + amount;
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
