/*
 * Adds a percentage to a color's alpha and keeps RGB. Because amount/1000 is integer division,
 * −25000 yields −0.25, so alpha 255 becomes (int)(0.75*255) = 191. Amounts from −999 to 999 change
 * nothing.
 */
package com.lanrobex.office.powerpoint.color.transform;

import android.graphics.Color;

/**
 * 按原值百分比加减alpha值
 * 
 */
public final class AlphaOff extends ColorTransform {
	private int amount;

	/**
	 * 将alpha值按原始数值百分比加减
	 * 
	 * @param amount
	 *            amount/1000（整数除法）为加减的百分比。
	 */
	public AlphaOff(int amount) {
		super();
		this.amount = amount;
	}

	@Override
	public final int transform(int color) {
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		float alpha = (float) Color.alpha(color) / 255
				+ (amount / 1000 / 100f);
		if (alpha < 0) {
			alpha = 0;
		} else if (alpha > 1) {
			alpha = 1;
		}
		return Color.argb((int) (alpha * 255), r, g, b);
	}
}
