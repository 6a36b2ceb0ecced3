/*
 * Holds one byte value after the 8-byte header, read and written as is. A new record has length 1
 * and type 1056.
 */
package com.lanrobex.office.powerpoint.h.a.a.atoms;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import java.io.IOException;
import java.io.OutputStream;

public final class ByteOptionAtom extends Record2 {
	private byte value;

	/**
	 * Constructs the record from the given byte array.
	 */
	public ByteOptionAtom(final byte[] b, final int start, final int len) {
		// Get the header
		readHeader(b, start);

		// Only the byte at start + 8 is read; any further body bytes are not kept.
		value = b[start + 8];
	}

	/**
	 * Create a new, empty record
	 */
	public ByteOptionAtom() {
		this.version = 0x0;
		this.length = 1;
		this.recordType = 1056;

	}

	/**
	 * Write the contents of the record back, so it can be written to disk
	 */
	@Override
	public final void writeTo(final OutputStream out) throws IOException {
		this.writeHeader(out);
		// write(int) emits the low 8 bits of value, so the stored byte goes out unchanged.
		out.write(value);
	}
}
