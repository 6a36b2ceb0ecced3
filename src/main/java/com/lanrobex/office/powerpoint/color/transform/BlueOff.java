/*
 * Shifts the blue channel by amount in the linear 0..100000 space and keeps alpha, red and green.
 * Blue 0 with amount 10000 becomes 10000 linear, which toGamma maps to 90.
 */
package com.lanrobex.office.powerpoint.color.transform;

import android.graphics.Color;

/**
 * 按Blue色调加减百分比
 * 
 * 
 */
public final class BlueOff extends ColorTransform {
	private double amount;

	/**
	 * 将乘蓝分量按百分比加减，用于偏移颜色
	 * 
	 * @param amount
	 *            amount/1000为加减的百分比，因此可以表达0.1%精度。
	 */
	public BlueOff(int amount) {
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
		double b = this.toLinear(Color.blue(color));
		b = b + amount;
		if (b < 0) {
			b = 0;
		}
		if (b > 100000) {
			b = 100000;
		}
		b = this.toGamma(b);
		return Color.argb(Color.alpha(color), Color.red(color),
				Color.green(color), (int) b);
	}
}
