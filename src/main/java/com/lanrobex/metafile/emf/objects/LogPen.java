/*
 * Holds a pen's style, width and colour and turns them into an Android stroke paint through a
 * static helper that ExtPen also calls.
 */
package com.lanrobex.metafile.emf.objects;

import android.graphics.Paint;

import com.lanrobex.c.emf.enums.PenStyle;
import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.drawing.RenderableRecord;
import com.lanrobex.io.DataReader;

import java.io.IOException;

/**
 * A logical pen (LogPen): selecting it makes it the outline of the following shapes and lines.
 */
public class LogPen implements RenderableRecord {

	public int style;
	public int width;
	public int color;

	public LogPen() {
	}

	public LogPen(int style, int width, int color) {
		this.style = style;
		this.width = width;
		this.color = color;
	}

	public void read(DataReader reader) throws IOException {
		style = reader.readOffset();
		// The width is stored as a point; only its x is kept.
		width = reader.readPoint(false).x;
		color = reader.readRgbColor();
	}

	@Override
	public void render(RenderTarget target) {
		// The paint is built fresh on each selection and given to setFillPaint.
		target.setFillPaint(makePaint(style, width, color));
	}

	/**
	 * A stroke paint for a pen; the null pen gets colour 0, which the renderer treats as an
	 * invisible pen.
	 */
	static Paint makePaint(int style, int width, int color) {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		// Only the low four bits of style are compared, so a null pen stays invisible whatever
		// bits are set above them; colour 0 is fully transparent in ARGB.
		paint.setColor((style & 0x0f) == PenStyle.PS_NULL.getValue() ? 0 : color);
		paint.setStrokeWidth(width);
		// Cap, join and dash pattern are all derived from the same style value by PenStyle.
		paint.setStrokeCap(PenStyle.toPenCap(style));
		paint.setStrokeJoin(PenStyle.toJoin(style));
		paint.setPathEffect(PenStyle.toDashEffect(style));
		return paint;
	}

	@Override
	public String toString() {
		return "pen style: " + style + " width: " + width + " color: " + Integer.toHexString(color);
	}
}
