/*
 * Holds one 32-bit index parsed after the record header and writes it back after the header in the
 * same order, so a parse-then-write round trip keeps the layout.
 */
package com.lanrobex.office.powerpoint.hslf.record.model.text;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.AtomRecord;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The outline text reference, record type 3998: the index of the shape's text among the texts
 * the slide list keeps for the slide.
 */
public final class IndexRecord extends AtomRecord {
	private final int index;

	public IndexRecord(byte[] source, int start, int len) {
		readHeader(source, start);
		// The index is the little-endian int 8 bytes past start, after the header read above; len
		// plays no part.
		index = LittleEndian.readInt(source, start + 8);
	}

	public final int getIndex() {
		return index;
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeHeader(out);
		writeInt(index, out);
	}
}
