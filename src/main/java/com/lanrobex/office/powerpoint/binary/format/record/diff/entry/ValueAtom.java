/*
 * Holds a single byte after the 8-byte header. It is read at offset+8 and written back as the
 * whole body.
 */
package com.lanrobex.office.powerpoint.binary.format.record.diff.entry;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;

import java.io.IOException;
import java.io.OutputStream;

public final class ValueAtom extends Record2 {
	public ValueAtom(byte[] buffer, int offset, int len) {
		readHeader(buffer, offset);
		this.value = buffer[offset + 8];
	}

	public ValueAtom() {
		version = 0;
		recordType = RECORD_ID;
		// One byte of body; the value starts at 0.
		length = 1;
	}

	private byte value;

	public static final short RECORD_ID = 0x36B1;

	@Override
	public void writeTo(OutputStream out) throws IOException {
		writeHeader(out);
		out.write(this.value);
	}
}
