/*
 * Replaces HSL saturation with amount/100000 of 255 and keeps hue, luminance and alpha;
 * setSaturation clamps results outside 0..255. Amount 0 turns any color into the gray of its
 * luminance. A gray input given a positive amount becomes red, since its hue is 0.
 */
package com.lanrobex.office.powerpoint.color.transform;

import android.graphics.Color;

import com.lanrobex.office.powerpoint.color.ColorConverter;
import com.lanrobex.office.powerpoint.color.HslColor;
import com.lanrobex.office.powerpoint.color.RgbColor;

/**
 * 用该常量设置原始颜色sat属性
 * 
 */
public final class SatSet extends ColorTransform {
	private float amount;

	/**
	 * <p>
	 * 用该常量设置原始颜色sat属性。
	 * 
	 * @param amount
	 *            sat属性指定的常数
	 */
	public SatSet(int amount) {
		super();
		this.amount = amount;
	}

	@Override
	public final int transform(int color) {
		// 转hsl
		HslColor hsl = ColorConverter.toHsl(new RgbColor(Color.red(color),
				Color.green(color), Color.blue(color)));
		// 设置sat
		hsl.setSaturation((float) (255 * (double) amount / 100000));
		// 转rgb
		RgbColor rgb = ColorConverter.toRgb(hsl);
		return Color.argb(Color.alpha(color), rgb.red, rgb.green, rgb.blue);
	}
}
