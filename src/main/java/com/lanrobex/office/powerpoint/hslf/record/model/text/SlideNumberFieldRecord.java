/*
 * Keeps the 4-byte character position that follows the 8-byte header, and writes the header and
 * that position back unchanged; len is not read.
 */
package com.lanrobex.office.powerpoint.hslf.record.model.text;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.AtomRecord;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The generic date field marker, record type 4088, at a character position of a text: the date written there follows the header/footer settings.
 */
public final class SlideNumberFieldRecord extends AtomRecord {
	private final int position;

	public SlideNumberFieldRecord(byte[] source, int start, int len) {
		readHeader(source, start);
		// Needs at least 12 bytes from start. The position has no getter, so it is only carried
		// through to writeTo.
		position = LittleEndian.readInt(source, start + 8);
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeHeader(out);
		writeInt(position, out);
	}
}
