/*
 * Four-byte record holding one little-endian int. The int is read right after the 8-byte header
 * and written back after writeHeader.
 */
package com.lanrobex.office.powerpoint.h.a.a.atoms;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import java.io.IOException;
import java.io.OutputStream;

public final class IndexAtom extends Record2 {

	private int	value;

	/**
	 * Constructs the record from the given byte array.
	 */
	public IndexAtom(final byte[] b, final int start, final int len) {
		// Get the header
		readHeader(b, start);

		// value
		this.value = LittleEndian.readInt(b, start + 8);
	}

	/**
	 * Create a new, empty record
	 */
	public IndexAtom() {
		this.version = 0x0;
		this.recordType = 1053;

		// The length of 4 matches the single int that writeTo emits after the header.
		this.length = 4;
	}

	/**
	 * Write the contents of the record back, so it can be written to disk
	 */
	@Override
	public final void writeTo(final OutputStream out) throws IOException {
		this.writeHeader(out);
		// A new record writes 0, the default int value.
		this.writeInt(this.value, out);
	}
}
