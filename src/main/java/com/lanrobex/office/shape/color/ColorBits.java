/*
 * Packs channels into an int as alpha, red, green, blue from high byte to low, and reads them back
 * by shift and 0xFF mask.
 */
package com.lanrobex.office.shape.color;

public final class ColorBits {
	public static int pack(final int r, final int g, final int b, final int a) {
		return (a << 24) | b | (r << 16) | (g << 8);
	}

	public static int redOf(final int color) {
		return (color >> 16) & 0xFF;
	}

	public static int greenOf(final int color) {
		return (color >> 8) & 0xFF;
	}

	public static int alphaOf(final int color) {
		return (color >> 24) & 0xFF;
	}
}
