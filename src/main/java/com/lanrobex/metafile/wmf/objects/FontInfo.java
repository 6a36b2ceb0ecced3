/*
 * Fills the inherited logical font fields from a 16-bit LogFont laid out in stream order, then
 * builds the face name one byte per char.
 */
package com.lanrobex.metafile.wmf.objects;

import com.lanrobex.io.DataReader;
import com.lanrobex.metafile.emf.objects.LogFontPanose;

import java.io.IOException;

/**
 * A logical font of a Windows metafile (16-bit LogFont with an ANSI face name).
 */
public final class FontInfo extends LogFontPanose {

	public FontInfo(DataReader reader) throws IOException {
		height = reader.readShort();
		width = reader.readShort();
		escapement = reader.readShort();
		orientation = reader.readShort();
		weight = reader.readShort();
		italic = reader.readBoolean();
		underline = reader.readBoolean();
		strikeOut = reader.readBoolean();
		charSet = reader.readByteChecked();
		reader.readByteArray(4); // precision, clipping, quality, pitch and family
		// The face name ends at its first zero byte; the rest of the record is skipped.
		StringBuilder face = new StringBuilder();
		// At most 32 bytes are read. A name with no zero byte among them keeps all 32 chars, and
		// each byte maps straight to a char from 0 to 255.
		for (int i = 0; i < 32; i++) {
			int c = reader.readByteChecked();
			if (c == 0) {
				break;
			}
			face.append((char) c);
		}
		faceName = face.toString();
	}
}
