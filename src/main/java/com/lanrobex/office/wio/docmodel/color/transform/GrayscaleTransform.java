/*
 * Maps an ARGB color to a gray whose three channels all equal the color's weighted luminance.
 */
package com.lanrobex.office.wio.docmodel.color.transform;

import android.graphics.Color;

/**
 * Turns a color into the gray of the same luminance; the alpha is kept. ColorValue applies it
 * after all other transforms.
 */
public final class GrayscaleTransform extends ColorTransform {

	@Override
	public final ColorTransform copy() throws CloneNotSupportedException {
		return new GrayscaleTransform();
	}

	@Override
	public final int transform(int argb) {
		// The weights sum to 1, so gray stays within 0..255; for example, pure red gives 0.299 ×
		// 255 = 76.245, which rounds to 76.
		int gray = (int) Math.round(0.299 * Color.red(argb) + 0.587 * Color.green(argb)
				+ 0.114 * Color.blue(argb));
		return Color.argb(Color.alpha(argb), gray, gray, gray);
	}
}
