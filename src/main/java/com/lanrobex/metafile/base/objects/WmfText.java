/*
 * Holds the fields of an ANSI text record and turns them into an AnsiGlyph for drawing.
 */
package com.lanrobex.metafile.base.objects;

import android.graphics.Point;
import android.graphics.Rect;

import com.lanrobex.metafile.emf.objects.AnsiGlyph;

import java.nio.charset.Charset;

/**
 * The text of a META_EXTTEXTOUT record: position, options, optional rectangle, ANSI characters
 * and the advances read with them.
 */
public final class WmfText {

	public Point position;
	public int flags;
	public boolean hasBounds;
	public Rect bounds;
	public byte[] bytes;
	public int[] pattern;

	/** The text as drawn by the renderer, at the position and with natural advances. */
	public AnsiGlyph toGlyph() {
		// The text ends at the first zero byte or at the array's end, so bytes {'A','B',0,'C'}
		// give "AB".
		int length = 0;
		while (length < bytes.length && bytes[length] != 0) {
			length++;
		}
		AnsiGlyph glyph = new AnsiGlyph();
		// Advances are passed as null, so the glyph gets an advance count of 0.
		glyph.set(position, new String(bytes, 0, length, Charset.forName("windows-1252")), null);
		glyph.options = flags;
		// The glyph shares this Rect object rather than a copy of it.
		glyph.bounds = bounds;
		return glyph;
	}
}
