/*
 * Supplies the one-byte decoding that Glyph.read calls, plus a setter used when text arrives in
 * another record layout.
 */
package com.lanrobex.metafile.emf.objects;

import com.lanrobex.io.DataReader;
import com.lanrobex.metafile.emf.objects.text.Glyph;

import java.io.IOException;

/**
 * Text of an EMR_EXTTEXTOUTA record: one byte per character in the ANSI code page.
 */
public final class AnsiGlyph extends Glyph {

	@Override
	protected String readText(DataReader reader, int count) throws IOException {
		// count bytes are decoded as windows-1252; an unknown charset name would throw
		// UnsupportedEncodingException, which is an IOException.
		return new String(reader.readByteArray(count), "windows-1252");
	}

	@Override
	protected int textSize(int count) {
		// One byte per character, so Glyph.read moves its position by count.
		return count;
	}

	/** Sets the text and where it is drawn, for records that read them in another layout. */
	public void set(android.graphics.Point origin, String text, int[] advances) {
		this.origin = origin;
		this.text = text;
		this.advances = advances;
		// A null advances array gives a count of 0.
		this.advanceCount = advances == null ? 0 : advances.length;
	}
}
