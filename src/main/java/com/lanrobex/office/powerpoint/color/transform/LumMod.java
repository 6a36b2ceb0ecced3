/*
 * Scales HSL luminance by amount/100000, converts back and keeps hue, saturation and alpha;
 * setLuminance clamps the result to 0..255. Pure red with amount 75000 goes from luminance 127.5
 * to 95.625 and comes back as (191, 0, 0). Amounts above 100000 brighten.
 */
package com.lanrobex.office.powerpoint.color.transform;

import android.graphics.Color;

import com.lanrobex.office.powerpoint.color.ColorConverter;
import com.lanrobex.office.powerpoint.color.HslColor;
import com.lanrobex.office.powerpoint.color.RgbColor;

/**
 * 指定原始颜色中的lum属性的百分比
 * 
 */
public final class LumMod extends ColorTransform {
	private float amount;

	/**
	 * <p>
	 * 用该常量调整lum。
	 * 
	 * @param amount
	 *            amount/1000为lum属性的百分比，因此可以表达0.1%精度
	 */
	public LumMod(int amount) {
		super();
		this.amount = amount;
	}

	@Override
	public final int transform(int color) {
		// 转hsl
		HslColor hsl = ColorConverter.toHsl(new RgbColor(Color.red(color),
				Color.green(color), Color.blue(color)));
		// 修改合lum
		hsl.setLuminance((float) (hsl.luminance * amount / 100000.0));
		// 转rgb
		RgbColor rgb = ColorConverter.toRgb(hsl);
		return Color.argb(Color.alpha(color), rgb.red, rgb.green, rgb.blue);
	}
}
