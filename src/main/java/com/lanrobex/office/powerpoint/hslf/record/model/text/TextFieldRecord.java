/*
 * Carries the 4-byte character position after the 8-byte header from reading through to writing;
 * len is not read, and nothing else of the body is kept.
 */
package com.lanrobex.office.powerpoint.hslf.record.model.text;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.AtomRecord;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The footer field marker, record type 4090, at a character position of a text: the footer text of the header/footer settings is written there.
 */
public final class TextFieldRecord extends AtomRecord {
	private final int position;

	public TextFieldRecord(byte[] source, int start, int len) {
		readHeader(source, start);
		// The position has no getter, so writeTo is its only use.
		position = LittleEndian.readInt(source, start + 8);
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeHeader(out);
		writeInt(position, out);
	}
}
