/*
 * Rotates the hue by amount/60000 degrees through an HSL round trip, keeping alpha, saturation and
 * luminance.
 */
package com.lanrobex.office.powerpoint.color.transform;

import android.graphics.Color;

import com.lanrobex.office.powerpoint.color.ColorConverter;
import com.lanrobex.office.powerpoint.color.HslColor;
import com.lanrobex.office.powerpoint.color.RgbColor;

/**
 * 按操作颜色的色相偏移角度，正数偏移为顺时针方向
 * 
 * 
 */
public final class HueOff extends ColorTransform {
	private int amount;

	/**
	 * <p>
	 * 将色调偏移指定的角度。
	 * 
	 * @param amount
	 *            表示角度的参数，amount/60000代表偏移角度.
	 */
	public HueOff(int amount) {
		super();
		this.amount = amount;
	}

	@Override
	public final int transform(int argb) {
		// 转hsl
		HslColor hsl = ColorConverter.toHsl(new RgbColor(Color.red(argb),
				Color.green(argb), Color.blue(argb)));
		// 偏移色调
		float amount = this.amount;
		// Scales hue to the same 60000-per-degree units as amount and wraps it by 21600000, one
		// full turn; the step below brings negative sums back into range. Hue 350 with amount
		// 1200000 gives 600000, which is 10°; hue 10 with −1200000 gives 350°.
		float newHue = (60000 * hsl.hue + amount) % 21600000;
		if (newHue < 0) {
			newHue += 21600000;
		}
		hsl.setHue(newHue / 60000);
		// 转rgb
		RgbColor rgb = ColorConverter.toRgb(hsl);
		return Color.argb(Color.alpha(argb), rgb.red, rgb.green, rgb.blue);
	}
}
