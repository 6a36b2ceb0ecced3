/*
 * Plain holder of red, green and blue integer channels. The constructor stores the values as given
 * without clamping, so keeping them in range is up to the caller; ColorConverter.toRgb clamps and
 * rounds before it builds one.
 */
package com.lanrobex.office.powerpoint.color;

/**
 * RGB color type class
 * 
 */
public final class RgbColor {

	/*
	 * 红色分量,取值范围是0到255
	 */
	public int red;

	/*
	 * 绿色分量,取值范围是0到255
	 */
	public int green;

	/*
	 * 蓝色分量,取值范围是0到255
	 */
	public int blue;

	public RgbColor(int red, int green, int blue) {
		super();
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("RGB [red=").append(this.red).append(", green=")
				.append(this.green).append(", blue=").append(this.blue)
				.append("]");
		return sb.toString();
	}

}
