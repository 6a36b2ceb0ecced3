/*
 * Replaces red with a fixed linear level and ignores the input's red. The constructor clamps
 * amount to 0..100000 and transform gamma-encodes it, so 50000 gives 186.
 */
package com.lanrobex.office.powerpoint.color.transform;

import android.graphics.Color;

/**
 * 将红色饱和度分量设定为常量
 * 
 */
public final class RedSet extends ColorTransform {

	private double amount;

	/**
	 * 将红色饱和度分量设定为常量
	 * 
	 * @param amount
	 *            常量
	 */
	public RedSet(int amount) {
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
		int r = this.toGamma(this.amount);
		return Color.argb(Color.alpha(color), r, Color.green(color),
				Color.blue(color));
	}

}
