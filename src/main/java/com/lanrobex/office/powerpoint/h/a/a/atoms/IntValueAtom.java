/*
 * Holds one little-endian int after the 8-byte header, read from the record body and written back
 * after writeHeader. A new record has type 6020 and a zero value.
 */
package com.lanrobex.office.powerpoint.h.a.a.atoms;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An atom with a length of 4, holding an integer value
 */
public final class IntValueAtom extends Record2 {
	private int	value;

	/** Constructs the record from the given byte array */
	public IntValueAtom(final byte[] source, final int start, final int len) {
		readHeader(source, start);
		// The int starts right after the 8-byte header. Body bytes beyond the first four are not
		// kept.
		value = LittleEndian.readInt(source, start + 8);

		// No children
	}

	/**
	 * Create a new, empty record
	 */
	public IntValueAtom() {
		this.version = 0x0;
		// The length is fixed at 4, the size of the int written after the header.
		this.length = 4;
		this.recordType = 6020;
	}

	/**
	 * Write the contents of the record back, so it can be written to disk
	 */
	@Override
	public final void writeTo(final OutputStream out) throws IOException {
		this.writeHeader(out);
		// Only the int follows the header, so the output is always 12 bytes.
		this.writeInt(value, out);
	}
}
