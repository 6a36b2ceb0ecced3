/*
 * Replaces blue with a fixed linear level and ignores the input's blue. The constructor clamps
 * amount to 0..100000 and transform gamma-encodes it, so 50000 gives 186.
 */
package com.lanrobex.office.powerpoint.color.transform;

import android.graphics.Color;

/**
 * 将乘蓝分量设定为常量。
 * 
 */
public final class BlueSet extends ColorTransform {
	private double amount;

	/**
	 * 将乘蓝分量设定为常量。
	 * 
	 * @param amount
	 *            该常量的值
	 */
	public BlueSet(int amount) {
		super();
		this.amount = amount;
		if (this.amount < 0) {
			this.amount = 0;
		} else if (amount > 100000) {
			this.amount = 100000;
		}
	}

	@Override
	public final int transform(int color) {
		int b = this.toGamma(amount);
		return Color.argb(Color.alpha(color), Color.red(color),
				Color.green(color), b);
	}
}
