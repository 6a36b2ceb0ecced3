/*
 * Maps a shape's fill mode to an Android color filter that scales and lifts the red, green and
 * blue channels while leaving alpha unchanged. None, Norm and any other mode get no filter, so
 * callers must handle null.
 */
package com.lanrobex.office.word.geometry;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import javax.annotation.Nullable;

public final class ColorFilterFactory
{

	/**
	 * The instance has no state, and getColorFilter is static, so it can be called without this
	 * instance.
	 */
	public static final ColorFilterFactory INSTANCE = new ColorFilterFactory();

	private ColorFilterFactory()
	{
	}

	/**
	 * Gets the color filter of the given fill mode.
	 * 
	 * @param mode
	 *            The fill mode.
	 * @return The filter, or null for modes without filtering.
	 */
	@Nullable
	public static ColorFilter getColorFilter(ShapePath.FillMode mode)
	{
		ColorFilter ret = null;
		// Each call builds a new filter object; nothing is cached between calls.
		switch (mode)
		{
		case None:
			break;
		case Norm:
			break;
		case LightenLess:
			// Each of the first three rows computes out = 0.8 * in + 51 for one channel, so 0
			// becomes 51 and 255 stays 255; the last row copies alpha.
			ret = new ColorMatrixColorFilter(new ColorMatrix(
					new float[] { 
							0.80f, 0.00f, 0.00f, 0.00f, 51.00f , 
							0.00f, 0.80f, 0.00f, 0.00f, 51.00f , 
							0.00f, 0.00f, 0.80f, 0.00f, 51.00f, 
							0.00f, 0.00f, 0.00f, 1.00f, 0.00f }));
			break;
		case Lighten:
			// Here out = 0.6 * in + 102: 0 becomes 102 and 255 stays 255, a stronger lift than
			// LightenLess.
			ret = new ColorMatrixColorFilter(new ColorMatrix(
					new float[] { 
							0.60f, 0.00f, 0.00f, 0.00f, 102.00f , 
							0.00f, 0.60f, 0.00f, 0.00f, 102.00f , 
							0.00f, 0.00f, 0.60f, 0.00f, 102.00f, 
							0.00f, 0.00f, 0.00f, 1.00f, 0.00f }));
			break;
		case DarkenLess:
			// With no offset, black stays black and 255 becomes 204.
			ret = new ColorMatrixColorFilter(new ColorMatrix(
					new float[] {
							0.80f, 0.00f, 0.00f, 0.00f, 0.00f , 
							0.00f, 0.80f, 0.00f, 0.00f, 0.00f , 
							0.00f, 0.00f, 0.80f, 0.00f, 0.00f, 
							0.00f, 0.00f, 0.00f, 1.00f, 0.00f }));
			break;
		case Darken:
			// With factor 0.6, 255 becomes 153.
			ret = new ColorMatrixColorFilter(new ColorMatrix(
					new float[] {
							0.60f, 0.00f, 0.00f, 0.00f, 0.00f , 
							0.00f, 0.60f, 0.00f, 0.00f, 0.00f , 
							0.00f, 0.00f, 0.60f, 0.00f, 0.00f, 
							0.00f, 0.00f, 0.00f, 1.00f, 0.00f }));
			break;
		default:
			break;
		}

		return ret;
	}
}
