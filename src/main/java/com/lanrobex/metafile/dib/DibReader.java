/*
 * A static helper, never instantiated, that copies the header block and the bits block of a bitmap
 * from the record stream into one array, skipping any gap bytes before each block.
 */
package com.lanrobex.metafile.dib;

import com.lanrobex.io.DataReader;

import java.io.IOException;

/**
 * Reads the device independent bitmap that a record carries: its BITMAPINFO part and its bits,
 * each placed at an offset from the start of the record.
 */
public final class DibReader {

	private DibReader() {
	}

	/**
	 * Returns the bitmap as one packed DIB (BITMAPINFO followed by the bits), or null when the
	 * record carries none. Offsets count from the start of the record; consumed is the number of
	 * record bytes read so far. When the header size is 0 the bits block is read as a packed DIB.
	 */
	public static byte[] readDib(DataReader reader, int offBmi, int cbBmi, int offBits, int cbBits, int consumed)
			throws IOException {
		if (cbBmi < 0 || cbBits < 0) {
			throw new IOException("Invalid bitmap sizes: " + cbBmi + ", " + cbBits);
		}
		if (cbBmi == 0 && cbBits == 0) {
			return null;
		}
		// pos tracks record bytes consumed. With consumed 32, offBmi 52 and cbBmi 40, it skips 20
		// bytes, fills dib[0..40) and reaches 92; an offBits of 92 then skips nothing and the bits
		// fill dib[40..).
		int pos = consumed;
		byte[] dib = new byte[cbBmi + cbBits];
		if (cbBmi > 0) {
			// An offset at or behind pos skips nothing, and the block is read from where the
			// reader stands.
			if (offBmi > pos) {
				reader.skipBytes(offBmi - pos);
				pos = offBmi;
			}
			reader.readFully(cbBmi, dib, 0);
			pos += cbBmi;
		}
		if (cbBits > 0) {
			if (offBits > pos) {
				reader.skipBytes(offBits - pos);
			}
			reader.readFully(cbBits, dib, cbBmi);
		}
		return dib;
	}
}
