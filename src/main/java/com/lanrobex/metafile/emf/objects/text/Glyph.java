/*
 * Reads the text object shared by the ANSI and Unicode text records: the fixed fields first, then
 * the string and the advances, each found by an offset from the record start. Subclasses decide
 * how characters are decoded and how many bytes they take. Glyph uses that size to know where the
 * advances begin.
 */
package com.lanrobex.metafile.emf.objects.text;

import android.graphics.Point;
import android.graphics.Rect;

import com.lanrobex.io.DataReader;

import java.io.IOException;

/**
 * Text drawn by a text output record: the string, its reference point and the optional advance
 * of each character.
 */
public abstract class Glyph {

	/** ETO_NO_RECT: the clipping rectangle is left out of the record. */
	private static final int NO_RECT = 0x100;
	/** ETO_PDY: the advance array holds an x and a y advance per character. */
	private static final int PDY = 0x2000;

	public Point origin;
	public int options;
	public Rect bounds;
	public int[] advances;
	public int advanceCount;
	/**
	 * Starts empty, so getText returns "" when the record has no characters or no reachable
	 * string.
	 */
	protected String text = "";

	public String getText() {
		return text;
	}

	/**
	 * Reads an EmrText object and the string and advances it points to.
	 * 
	 * @param consumed bytes of the record read before the object, record header included; the
	 *            string and advance offsets count from the start of the record.
	 */
	public void read(DataReader reader, int consumed) throws IOException {
		origin = reader.readPointDefault();
		int count = reader.readOffset();
		int offString = reader.readOffset();
		options = reader.readOffset();
		// pos counts record bytes consumed; the reference point, count, string offset and options
		// take 20 bytes.
		int pos = consumed + 20;
		if ((options & NO_RECT) == 0) {
			bounds = reader.readRect();
			pos += 16;
		}
		int offDx = reader.readOffset();
		pos += 4;
		// With no characters nothing more is read, which leaves text empty and advances null.
		if (count <= 0) {
			return;
		}
		// A string offset behind pos leaves the string unread and text empty.
		if (offString >= pos) {
			reader.skipBytes(offString - pos);
			pos = offString;
			text = readText(reader, count);
			pos += textSize(count);
		}
		// With consumed 36 and a rectangle present, pos is 76 before the string; 5 Unicode
		// characters at offset 76 bring it to 86, so an offDx of 88 skips 2 bytes first.
		if (offDx >= pos) {
			reader.skipBytes(offDx - pos);
			boolean pairs = (options & PDY) != 0;
			advances = new int[count];
			for (int i = 0; i < count; i++) {
				advances[i] = reader.readInt32();
				// The y advance is read only to move past it.
				if (pairs) {
					reader.readInt32();
				}
			}
			advanceCount = count;
		}
	}

	/** Reads count characters of the string. */
	protected abstract String readText(DataReader reader, int count) throws IOException;

	/** Bytes taken by count characters. */
	protected abstract int textSize(int count);

	@Override
	public String toString() {
		return "\"" + text + "\" at " + origin;
	}
}
