/*
 * Remaps each RGB channel on its own through a power curve and keeps alpha; the channels are never
 * mixed. With useGamma true, removeGamma raises the normalized channel to the power 2.2, so 128
 * becomes 56. Otherwise applyGamma uses 1/2.2, so 128 becomes 186. The no-argument constructor
 * picks the second path.
 */
package com.lanrobex.office.powerpoint.color.transform;

import android.graphics.Color;

/**
 * 将sRGB或系统颜色转化为线性或gamma灰度。
 * <p>
 * 默认地，颜色被转化为gamma灰度。
 * 
 */
public final class Grayscale extends ColorTransform {
	private boolean useGamma;

	public Grayscale() {
		this(false);
	}

	/**
	 * 将sRGB或系统颜色转化为灰度。
	 * <p>
	 * 默认地，颜色被转化为gamma灰度。
	 * 
	 * @param useGamma
	 *            指定是否用gamma转换，true的话，可以将颜色转化为线性灰度。
	 */
	public Grayscale(boolean useGamma) {
		this.useGamma = useGamma;
	}

	@Override
	public final int transform(int color) {
		int a = Color.alpha(color);
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		if (this.useGamma) {
			r = this.removeGamma(r);
			g = this.removeGamma(g);
			b = this.removeGamma(b);
		} else {
			r = this.applyGamma(r);
			g = this.applyGamma(g);
			b = this.applyGamma(b);
		}
		return Color.argb(a, r, g, b);
	}

	private int applyGamma(int channel) {
		double percent = toPercent(channel);
		return toGamma(percent);
	}

	private int removeGamma(int channel) {
		double linear = toLinear(channel);
		return toChannel(linear);
	}
}
