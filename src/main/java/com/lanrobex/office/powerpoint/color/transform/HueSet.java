/*
 * Replaces the hue with amount/60000 degrees and keeps saturation, luminance and alpha. The
 * constructor clamps amount to 0..21600000, one full turn, so 7200000 sets 120°. A gray input has
 * saturation 0, and toRgb then returns that gray whatever the hue.
 */
package com.lanrobex.office.powerpoint.color.transform;

import android.graphics.Color;

import com.lanrobex.office.powerpoint.color.ColorConverter;
import com.lanrobex.office.powerpoint.color.HslColor;
import com.lanrobex.office.powerpoint.color.RgbColor;

/**
 * 将色调设为常数
 * 
 */
public final class HueSet extends ColorTransform {
	private int amount;

	/**
	 * <p>
	 * 将色调设为常数。
	 * 
	 * @param amount
	 *            表示角度的参数，amount/60000代表颜色色调.
	 */
	public HueSet(int amount) {
		super();
		this.amount = amount;

		if (this.amount < 0) {
			this.amount = 0;
		} else if (amount > 21600000) {
			this.amount = 21600000;
		}
	}

	@Override
	public final int transform(int argb) {
		// 转hsl
		HslColor hsl = ColorConverter.toHsl(new RgbColor(Color.red(argb),
				Color.green(argb), Color.blue(argb)));
		// 设置色调
		hsl.setHue((float) amount / 60000);
		// 转rgb
		RgbColor rgb = ColorConverter.toRgb(hsl);
		return Color.argb(Color.alpha(argb), rgb.red, rgb.green, rgb.blue);
	}

}
