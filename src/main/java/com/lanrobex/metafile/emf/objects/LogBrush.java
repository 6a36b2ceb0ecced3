/*
 * Holds a brush's style, colour and hatch, taken from the record or from the constructor. On
 * selection it installs a fill paint built from them and also hands the brush itself to the
 * target.
 */
package com.lanrobex.metafile.emf.objects;

import android.graphics.Color;
import android.graphics.Paint;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.drawing.RenderableRecord;
import com.lanrobex.io.DataReader;

import java.io.IOException;

/**
 * A logical brush (LogBrush): selecting it makes it the fill of the following shapes.
 */
public class LogBrush implements RenderableRecord {

	/**
	 * These codes match BrushStyle: 0 is solid and 1 is hollow.
	 */
	public static final int BS_SOLID = 0;
	public static final int BS_NULL = 1;

	public int style;
	public int color;
	public int hatch;

	public LogBrush() {
	}

	public LogBrush(int style, int color) {
		this.style = style;
		this.color = color;
	}

	/**
	 * Reads three fields in record order: style, colour through readRgbColor, then hatch.
	 */
	public void read(DataReader reader) throws IOException {
		style = reader.readOffset();
		color = reader.readRgbColor();
		hatch = reader.readOffset();
	}

	@Override
	public void render(RenderTarget target) {
		// A new Paint is made on each selection, so a target holding an earlier paint keeps that
		// paint's colour.
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		// A hollow brush fills nothing; hatched brushes are filled with their colour.
		paint.setColor(style == BS_NULL ? Color.TRANSPARENT : color);
		target.setPaint(paint);
		target.setBrush(this);
	}

	@Override
	public String toString() {
		return "brush style: " + style + " color: " + Integer.toHexString(color) + " hatch: " + hatch;
	}
}
