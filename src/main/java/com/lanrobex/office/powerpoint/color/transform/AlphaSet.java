/*
 * Replaces a color's alpha with amount/100000 of full opacity and keeps RGB. For amount 50000 the
 * alpha is (int)(0.5*255) = 127. Values below 0 or above 100000 are logged as warnings and clamped
 * to 0 or 255.
 */
package com.lanrobex.office.powerpoint.color.transform;

import android.graphics.Color;

import com.lanrobex.diagnostics.Logger;

/**
 * 将alpha分量设定为常量。
 * 
 */
public final class AlphaSet extends ColorTransform {
	private int amount;

	/**
	 * 将alpha分量设定为常量。
	 * 
	 * @param amount
	 *            该常量的值
	 */
	public AlphaSet(int amount) {
		super();
		this.amount = amount;
	}

	@Override
	public final int transform(int color) {
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		float alpha = (float) amount / 100000;
		if (alpha < 0) {
			Logger.warn("Alpha value : " + alpha);
			alpha = 0;
		} else if (alpha > 1) {
			Logger.warn("Alpha value : " + alpha);
			alpha = 1;
		}
		return Color.argb((int) (alpha * 255), r, g, b);
	}

}
