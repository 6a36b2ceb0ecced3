/*
 * Scales the blue channel in linear light. The channel is linearized to 0..100000, multiplied by
 * amount/100000, clamped and gamma-encoded again. Blue 255 with amount 50000 becomes 50000 linear,
 * then 186.
 */
package com.lanrobex.office.powerpoint.color.transform;

import android.graphics.Color;

/**
 * 按指定的百分比调整蓝色分量
 * 
 */
public final class BlueMod extends ColorTransform {
	private double amount;

	/**
	 * 将Blue按百分比调整
	 * 
	 * @param amount
	 *            修改百分比
	 */
	public BlueMod(int amount) {
		super();
		this.amount = amount;
	}

	@Override
	public final int transform(int color) {
		double b = this.toLinear(Color.blue(color));
		b = b * amount / 100000;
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
