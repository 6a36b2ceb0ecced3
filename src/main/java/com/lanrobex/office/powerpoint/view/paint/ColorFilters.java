/*
 * Maps a fill mode to an Android color-matrix filter that scales red, green and blue and leaves
 * alpha as it is, or to null for None and any mode not listed.
 */
package com.lanrobex.office.powerpoint.view.paint;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import com.lanrobex.office.powerpoint.path.Path2.FillMode;

import javax.annotation.Nullable;

public final class ColorFilters {

	public static final ColorFilters INSTANCE = new ColorFilters();

	private ColorFilters() {		
	}
	
	@Nullable
	public static ColorFilter createFilter(FillMode fill) {
		ColorFilter shadeFilter;
		ColorMatrix matrix;
		switch (fill) {
		case None:
			shadeFilter = null;
			break;
		// Each color channel is multiplied by 0.6, so 200 becomes 120.
		case Darken:
			matrix = new ColorMatrix(new float[] {
					.6f, 0, 0, 0, 0,// red
					0, .6f, 0, 0, 0,// green
					0, 0, .6f, 0, 0,// blue
					0, 0, 0, 1, 0 // alpha
					});
			shadeFilter = new ColorMatrixColorFilter(matrix);
			break;
		case DarkenLess:
			matrix = new ColorMatrix(new float[] {
					.8f, 0, 0, 0, 0,// red
					0, .8f, 0, 0, 0,// green
					0, 0, .8f, 0, 0,// blue
					0, 0, 0, 1, 0 // alpha
					});
			shadeFilter = new ColorMatrixColorFilter(matrix);
			break;
		// Each channel becomes 0.6c + 102, so 0 maps to 102 and 255 stays 255: dark colors are
		// lifted while white is kept.
		case Lighten:
			matrix = new ColorMatrix(new float[] {
					.6f, 0, 0, 0, 102,// red
					0, .6f, 0, 0, 102,// green
					0, 0, .6f, 0, 102,// blue
					0, 0, 0, 1, 0 // alpha
					});
			shadeFilter = new ColorMatrixColorFilter(matrix);
			break;
		// Here 0.8c + 51 maps 0 to 51 and 255 to 255, a smaller lift than Lighten.
		case LightenLess:
			matrix = new ColorMatrix(new float[] {
					.8f, 0, 0, 0, 51,// red
					0, .8f, 0, 0, 51,// green
					0, 0, .8f, 0, 51,// blue
					0, 0, 0, 1, 0 // alpha
					});
			shadeFilter = new ColorMatrixColorFilter(matrix);
			break;
		default:
			shadeFilter = null;
			break;
		}
		return shadeFilter;
	}
}
