/*
 * Carries out a transfer by raster operation. Operations that need no bitmap paint the brush or a
 * fixed colour and return before the source is checked; the rest draw the source bitmap with a
 * blend mode or colour filter. XOR cases draw onto an offscreen layer the size of the target, with
 * the canvas matrix and clip copied so the layer's pixels line up with the target's, and then
 * combine the layer into the target pixel by pixel. The target must therefore be the mutable
 * bitmap behind the canvas.
 */
package com.lanrobex.metafile.dib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lanrobex.metafile.emf.constants.RasterOp;

/**
 * Carries out a bit block transfer: draws a part of a bitmap, or the current brush, into a
 * destination rectangle according to the raster operation.
 */
public final class DibRenderer {

	/**
	 * @param source bitmap of the record, may be null for operations that use no source
	 * @param target bitmap behind the canvas
	 * @param canvas canvas to draw on, in logical coordinates
	 * @param brush current fill paint, used by the pattern operations
	 */
	public void draw(Bitmap source, Bitmap target, Canvas canvas, Paint brush, int xSrc, int ySrc, int widthSrc,
			int heightSrc, int x, int y, int width, int height, RasterOp rop) {
		RectF dest = new RectF(x, y, x + width, y + height);
		// Sorting turns a negative width or height into a valid box: x 10 with width -4 gives left
		// 6 and right 10.
		dest.sort();
		if (rop == null) {
			// A missing operation, such as a code fromValue did not know, is drawn as a plain
			// copy.
			rop = RasterOp.SRCCOPY;
		}
		Paint paint;
		switch (rop) {
		case D:
			return;
		case BLACKNESS:
		case WHITENESS:
			paint = new Paint();
			paint.setColor(rop == RasterOp.BLACKNESS ? Color.BLACK : Color.WHITE);
			canvas.drawRect(dest, paint);
			return;
		case PATCOPY:
			if (brush != null) {
				canvas.drawRect(dest, brush);
			}
			return;
		case PATINVERT:
		case DSTINVERT:
			// Copying the paint leaves the caller's brush unchanged when DSTINVERT sets the colour
			// to white.
			paint = new Paint(brush == null ? new Paint() : brush);
			if (rop == RasterOp.DSTINVERT) {
				// XOR with white flips every colour bit, so DSTINVERT inverts the destination
				// inside dest.
				paint.setColor(Color.WHITE);
			}
			Bitmap patLayer = Bitmap.createBitmap(target.getWidth(), target.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas patCanvas = new Canvas(patLayer);
			patCanvas.setMatrix(canvas.getMatrix());
			patCanvas.clipRect(canvas.getClipBounds());
			patCanvas.drawRect(dest, paint);
			xorOnto(target, patLayer, patCanvas, dest);
			return;
		default:
			break;
		}
		// Source operations with no bitmap draw nothing.
		if (source == null) {
			return;
		}
		paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		switch (rop) {
		case SRCAND:
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
			break;
		case SRCPAINT:
		case MERGEPAINT:
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
			break;
		case SRCINVERT:
			break;
		case NOTSRCCOPY:
		case NOTSRCERASE:
			// The matrix maps each channel c to 255 - c and keeps alpha, so red 200 becomes 55.
			paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[] {
					-1, 0, 0, 0, 255,
					0, -1, 0, 0, 255,
					0, 0, -1, 0, 255,
					0, 0, 0, 1, 0 })));
			break;
		// Other operations, SRCCOPY among them, draw the source unchanged.
		default:
			break;
		}
		Rect src = new Rect(xSrc, ySrc, xSrc + widthSrc, ySrc + heightSrc);
		src.sort();
		// An empty source rectangle stands for the whole bitmap.
		if (src.isEmpty()) {
			src.set(0, 0, source.getWidth(), source.getHeight());
		}
		if (rop == RasterOp.SRCINVERT) {
			Bitmap srcLayer = Bitmap.createBitmap(target.getWidth(), target.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas srcCanvas = new Canvas(srcLayer);
			srcCanvas.setMatrix(canvas.getMatrix());
			srcCanvas.clipRect(canvas.getClipBounds());
			srcCanvas.drawBitmap(source, src, dest, paint);
			xorOnto(target, srcLayer, srcCanvas, dest);
			return;
		}
		canvas.drawBitmap(source, src, dest, paint);
	}

	/** Draws the path with the colour of paint XORed into the colours of target, inside the canvas clip. */
	public static void xorPath(Bitmap target, Canvas canvas, Path path, Paint paint) {
		Bitmap layer = Bitmap.createBitmap(target.getWidth(), target.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas layerCanvas = new Canvas(layer);
		layerCanvas.setMatrix(canvas.getMatrix());
		layerCanvas.clipRect(canvas.getClipBounds());
		layerCanvas.drawPath(path, paint);
		// The path's extent is not measured, so the whole clip area is combined.
		xorOnto(target, layer, layerCanvas, new RectF(canvas.getClipBounds()));
	}

	/**
	 * Maps dest through the layer's matrix to device pixels, rounds outward and clips to the
	 * target, returning when nothing is left. Only pixels the layer touched (alpha not 0) change:
	 * alpha becomes the OR of both alphas and RGB becomes the XOR, so 0xFF102030 with 0xFFFFFFFF
	 * gives 0xFFEFDFCF.
	 */
	private static void xorOnto(Bitmap target, Bitmap layer, Canvas layerCanvas, RectF dest) {
		RectF mapped = new RectF(dest);
		layerCanvas.getMatrix().mapRect(mapped);
		Rect area = new Rect();
		mapped.roundOut(area);
		if (!area.intersect(0, 0, target.getWidth(), target.getHeight())) {
			return;
		}
		int w = area.width();
		int h = area.height();
		int[] dst = new int[w * h];
		int[] src = new int[w * h];
		target.getPixels(dst, 0, w, area.left, area.top, w, h);
		layer.getPixels(src, 0, w, area.left, area.top, w, h);
		for (int i = 0; i < dst.length; i++) {
			if ((src[i] >>> 24) != 0) {
				dst[i] = ((dst[i] | src[i]) & 0xFF000000) | ((dst[i] ^ src[i]) & 0x00FFFFFF);
			}
		}
		// setPixels writes straight into the bitmap, bypassing the canvas, and throws
		// IllegalStateException on an immutable bitmap.
		target.setPixels(dst, 0, w, area.left, area.top, w, h);
	}
}
