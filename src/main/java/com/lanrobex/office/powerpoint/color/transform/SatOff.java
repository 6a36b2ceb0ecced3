/*
 * Adds amount/100000 of the 255 saturation scale to HSL saturation and keeps hue, luminance and
 * alpha. Amount −20000 subtracts 51, so pure red's 255 becomes 204, and setSaturation clamps sums
 * outside 0..255. A gray input has hue 0, so raising its saturation tints it red.
 */
package com.lanrobex.office.powerpoint.color.transform;

import android.graphics.Color;

import com.lanrobex.office.powerpoint.color.ColorConverter;
import com.lanrobex.office.powerpoint.color.HslColor;
import com.lanrobex.office.powerpoint.color.RgbColor;

/**
 * 加减原始颜色sat属性的百分比
 * 
 */
public final class SatOff extends ColorTransform {
	private float amount;

	/**
	 * <p>
	 * 用该常量调整sat。
	 * 
	 * @param amount
	 *            amount/1000为sat增加的百分比，因此可以表达0.1%精度
	 */
	public SatOff(int amount) {
		super();
		this.amount = amount;
	}

	@Override
	public final int transform(int color) {
		// 转hsl
		HslColor hsl = ColorConverter.toHsl(new RgbColor(Color.red(color),
				Color.green(color), Color.blue(color)));
		// 将sat加上加减百分比的255倍
		hsl.setSaturation((float) (hsl.saturation + (double) amount * 255
				/ 100000));
		// 转rgb
		RgbColor rgb = ColorConverter.toRgb(hsl);
		return Color.argb(Color.alpha(color), rgb.red, rgb.green, rgb.blue);
	}
}
