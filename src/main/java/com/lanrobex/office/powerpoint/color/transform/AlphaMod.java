package com.lanrobex.office.powerpoint.color.transform;

import android.graphics.Color;

/**
 * 按原值百分比调整alpha值
 * 
 */
public final class AlphaMod extends ColorTransform {
	private int amount;

	/**
	 * <p>
	 * 将alpha值按原始数值百分比调整
	 * 
	 * @param amount
	 *            amount/1000（整数除法）为调整的百分比。
	 */
	public AlphaMod(int amount) {
		super();
		this.amount = amount;
	}

	@Override
	public final int transform(int color) {
		int a = Color.alpha(color);
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		// amount/1000 is integer division, so 50500 gives 50, then 0.5; the fraction is capped at 1 and
		// multiplied into the original alpha.
		float alpha = amount / 1000 / 100f;
		if (alpha > 1) {
			alpha = 1;
		}
		return Color.argb((int) (a * alpha), r, g, b);
	}
}
