/*
 * A single-byte record: the constructor reads the byte at start + 8, and writeTo writes it back
 * after the header. The default constructor fixes the length at 1 to match that one body byte.
 */
package com.lanrobex.office.powerpoint.h.a.a.atoms;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This atom holds a single byte, with length 1.
 */
public final class ByteModeAtom extends Record2 {

	private byte value;

	/**
	 * Constructs the record from the given byte array.
	 */
	public ByteModeAtom(final byte[] b, final int start, final int len) {
		// Get the header
		this.readHeader(b, start);

		// The body byte sits right after the 8-byte header. If b ends at the header, this index is
		// out of bounds and the constructor throws.
		this.value = b[start + 8];
	}

	/**
	 * Return a new empty record
	 */
	public ByteModeAtom() {
		this.version = 0;
		this.recordType = 3037;
		this.length = 1; // 1 length
	}

	/**
	 * We are of type 0xbdd
	 */
	@Override
	public final void writeTo(final OutputStream out) throws IOException {
		// The header goes first, then the byte. A new record writes value 0, since nothing else
		// sets it.
		this.writeHeader(out);
		out.write(value);

		// No children, so nothing else to do
	}
}
