/*
 * Scales the green channel in linear light. The channel is linearized to 0..100000, multiplied by
 * amount/100000, clamped and gamma-encoded again. Green 255 with amount 50000 becomes 50000
 * linear, then 186.
 */
package com.lanrobex.office.powerpoint.color.transform;

import android.graphics.Color;

/**
 * 按指定的百分比调整绿色饱和度
 * 
 */
public final class GreenMod extends ColorTransform {
	private double amount;

	/**
	 * 将绿色饱和度按百分比调整
	 * 
	 * @param amount
	 *            修改百分比
	 */
	public GreenMod(int amount) {
		super();
		this.amount = amount;
	}

	@Override
	public final int transform(int color) {
		double g = this.toLinear(Color.green(color));
		g = g * amount / 100000;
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
