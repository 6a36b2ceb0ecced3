/*
 * Replaces the color with an opaque gray of weighted brightness (22r + 72g + 6b)/100, truncated.
 * The weights sum to 100, so white stays 255 and pure red gives 56.
 */
package com.lanrobex.office.powerpoint.color.transform;

import android.graphics.Color;

/**
 * 将sRGB或系统颜色的颜色的亮度转换为线性灰度变种 。
 * <p>
 * 对于sRGB颜色空间，我们将采用{@code y = .22r + .72g + .06b}。
 * 
 */
public final class Luminance extends ColorTransform {

	@Override
	public final int transform(int color) {
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);

		int y = (r * 22 + g * 72 + b * 6) / 100;

		return Color.rgb(y, y, y);
	}

}
