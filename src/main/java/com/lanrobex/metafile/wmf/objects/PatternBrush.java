/*
 * Holds a brush style and an optional bitmap that are set by the code that builds the brush.
 * Rendering hands the bitmap to the target, and toString reports its size.
 */
package com.lanrobex.metafile.wmf.objects;

import android.graphics.Bitmap;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.drawing.RenderableRecord;
import com.lanrobex.metafile.base.types.BrushStyle;

/**
 * A brush that tiles a bitmap, from META_DIBCREATEPATTERNBRUSH.
 */
public final class PatternBrush implements RenderableRecord {

	public BrushStyle style;
	public Bitmap bitmap;

	@Override
	public void render(RenderTarget target) {
		// A brush whose bitmap was never set draws nothing.
		if (bitmap != null) {
			target.drawBitmap(bitmap);
		}
	}

	@Override
	public String toString() {
		return "pattern brush " + style + (bitmap == null ? " no bitmap" : " " + bitmap.getWidth() + "x" + bitmap.getHeight());
	}
}
