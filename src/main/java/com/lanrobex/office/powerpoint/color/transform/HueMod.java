/*
 * Multiplies a color's HSL hue by amount/100000, converts back and keeps alpha. Hue 120 with
 * amount 150000 becomes 180. A product above 360 is clamped by setHue to 360, not wrapped. A gray
 * input has hue 0 and so stays unchanged.
 */
package com.lanrobex.office.powerpoint.color.transform;

import android.graphics.Color;

import com.lanrobex.office.powerpoint.color.ColorConverter;
import com.lanrobex.office.powerpoint.color.HslColor;
import com.lanrobex.office.powerpoint.color.RgbColor;

/**
 * 按操作的颜色色调比例调整
 * 
 */
public final class HueMod extends ColorTransform {
	private float amount;

	/**
	 * <p>
	 * 将色调按比例调整。
	 * 
	 * @param amount
	 *            amount/1000为调整的百分比，因此可以表达0.1%精度。
	 */
	public HueMod(int amount) {
		super();
		this.amount = amount;
	}

	@Override
	public final int transform(int color) {
		// 转hsl
		HslColor hsl = ColorConverter.toHsl(new RgbColor(Color.red(color),
				Color.green(color), Color.blue(color)));
		// 修改色调
		hsl.setHue(hsl.hue * amount / 100000);
		// 转rgb
		RgbColor rgb = ColorConverter.toRgb(hsl);
		return Color.argb(Color.alpha(color), rgb.red, rgb.green, rgb.blue);
	}
}
