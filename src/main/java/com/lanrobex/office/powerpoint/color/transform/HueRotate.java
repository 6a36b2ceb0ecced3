/*
 * Turns the hue by 180° through an HSL round trip. 10800000 is half of the 21600000 full turn in
 * 60000-per-degree units, so hue 300 becomes 120. Color.rgb returns an opaque color, so the
 * input's alpha is not carried over.
 */
package com.lanrobex.office.powerpoint.color.transform;

import android.graphics.Color;

import com.lanrobex.office.powerpoint.color.ColorConverter;
import com.lanrobex.office.powerpoint.color.HslColor;
import com.lanrobex.office.powerpoint.color.RgbColor;

/**
 * 按操作的颜色色调调整
 * 
 */
public final class HueRotate extends ColorTransform {

	@Override
	public final int transform(int color) {
		// 转hsl
		HslColor hsl = ColorConverter.toHsl(new RgbColor(Color.red(color),
				Color.green(color), Color.blue(color)));

		// 加180°
		hsl.setHue((60000 * hsl.hue + 10800000) % 21600000 / 60000);

		// 转rgb
		RgbColor rgb = ColorConverter.toRgb(hsl);
		return Color.rgb(rgb.red, rgb.green, rgb.blue);
	}

}
