/*
 * Holds an HSL color as three public floats: hue in degrees, and saturation and luminance on a
 * 0..255 scale. The three-argument constructor and the setters clamp each value into its range
 * rather than wrapping it, so a hue of 450 becomes 360, not 90. Writing the public fields directly
 * skips that clamping.
 */
package com.lanrobex.office.powerpoint.color;

/**
 * HSL color definition.
 * 
 */
public final class HslColor {

	/*
	 * 颜色色调。数值范围是0到360 0代表红，120代表绿，240代表蓝，60代表黄，180代表青，300代表品红。
	 */
	public float hue = 0;

	/*
	 * 颜色的饱和度，取值范围0到255 饱和度用于测量这个颜色与同一明度的灰色的差，饱和度为0的颜色是灰色。
	 */
	public float saturation = 0;

	/*
	 * 颜色的明度，取值范围是0到255 明度意味着这个颜色中含有的白或黑的数量。明度为255的颜色是白色，明度0的颜色是黑色。
	 */
	public float luminance = 0;

	public HslColor() {
		super();
	}

	/**
	 * Goes through the setters so that out-of-range arguments, such as those the transforms
	 * compute, are clamped.
	 */
	public HslColor(float h, float s, float l) {
		super();
		this.setHue(h);
		this.setSaturation(s);
		this.setLuminance(l);
	}

	/**
	 * @param hue
	 *            the hue to set
	 */
	public final void setHue(float hue) {
		if (hue < 0) {
			this.hue = 0;
		} else if (hue > 360) {
			this.hue = 360;
		} else {
			this.hue = hue;
		}
	}

	/**
	 * @param saturation
	 *            the saturation to set
	 */
	public final void setSaturation(float saturation) {
		if (saturation < 0) {
			this.saturation = 0;
		} else if (saturation > 255) {
			this.saturation = 255;
		} else {
			this.saturation = saturation;
		}
	}

	/**
	 * @param luminance
	 *            the luminance to set
	 */
	public final void setLuminance(float luminance) {
		if (luminance < 0) {
			this.luminance = 0;
		} else if (luminance > 255) {
			this.luminance = 255;
		} else {
			this.luminance = luminance;
		}
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("HSL {").append(this.hue).append(", ")
				.append(this.saturation).append(", ").append(this.luminance)
				.append("}");
		return sb.toString();
	}

}
