/*
 * Supplies the UTF-16 decoding that Glyph.read calls for each string.
 */
package com.lanrobex.metafile.emf.objects;

import com.lanrobex.io.DataReader;
import com.lanrobex.metafile.emf.objects.text.Glyph;

import java.io.IOException;

/**
 * Text of an EMR_EXTTEXTOUTW record: UTF-16LE characters.
 */
public final class UnicodeGlyph extends Glyph {

	@Override
	protected String readText(DataReader reader, int count) throws IOException {
		return reader.readUtf16String(count);
	}

	@Override
	protected int textSize(int count) {
		// Two bytes per character: 5 characters move Glyph.read's position by 10.
		return count * 2;
	}
}
