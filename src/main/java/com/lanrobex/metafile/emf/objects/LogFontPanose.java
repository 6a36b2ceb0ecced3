package com.lanrobex.metafile.emf.objects;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.drawing.RenderableRecord;
import com.lanrobex.io.DataReader;

import java.io.IOException;

/**
 * A logical font: selecting it sets the text size, face, style and angles of the following text.
 * The data after the LogFont part (full name, style and PANOSE values) is skipped by the reader.
 */
public class LogFontPanose implements RenderableRecord {

	protected int height;
	protected int width;
	protected int escapement;
	protected int orientation;
	protected int weight;
	protected boolean italic;
	protected boolean underline;
	protected boolean strikeOut;
	protected int charSet;
	protected String faceName = "";

	protected LogFontPanose() {
	}

	public LogFontPanose(DataReader reader) throws IOException {
		height = reader.readInt32();
		width = reader.readInt32();
		escapement = reader.readInt32();
		orientation = reader.readInt32();
		weight = reader.readInt32();
		italic = reader.readBoolean();
		underline = reader.readBoolean();
		strikeOut = reader.readBoolean();
		charSet = reader.readByteChecked();
		reader.readByteArray(4); // precision, clipping, quality, pitch and family
		faceName = reader.readUtf16String(32);
	}

	@Override
	public void render(RenderTarget target) {
		TextPaint paint = new TextPaint();
		paint.setAntiAlias(true);
		// A negative height is the character height, a positive one the cell height; both are
		// used as the text size.
		paint.setTextSize(Math.abs(height));
		int style = (weight >= 600 ? Typeface.BOLD : Typeface.NORMAL) | (italic ? Typeface.ITALIC : Typeface.NORMAL);
		paint.setTypeface(Typeface.create(faceName, style));
		paint.setUnderlineText(underline);
		paint.setStrikeThruText(strikeOut);
		paint.setStyle(Paint.Style.FILL);
		target.setTextPaint(paint);
		target.setScale(escapement / 10.0f);
		// The renderer turns text by both angles together; as in the compatible graphics mode the
		// escapement alone turns it and the orientation is ignored.
		target.setAlpha(0);
	}

	@Override
	public String toString() {
		return "face: " + faceName + " height: " + height + " weight: " + weight + " italic: " + italic
				+ " escapement: " + escapement;
	}
}
