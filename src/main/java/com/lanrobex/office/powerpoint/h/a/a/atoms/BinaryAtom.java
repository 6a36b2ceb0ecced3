/*
 * Keeps a record body as an opaque byte array. The parsing constructor copies the body that
 * follows the 8-byte header, and writeTo emits the version, the type, a length taken from the
 * array, and then the bytes unchanged.
 */
package com.lanrobex.office.powerpoint.h.a.a.atoms;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An atom holding a block of raw bytes.
 */
public final class BinaryAtom extends Record2 {
	// Basic data we deal in
	private byte[] data;

	/**
	 * Create a new binary atom
	 */
	public BinaryAtom(final byte[] source, final int start, final int len) {
		// readHeader has to run first, because it sets this.length, which sizes the copy below.
		readHeader(source, start);

		// Assign the data
		data = new byte[this.length];
		// The body starts 8 bytes past start, after the header. A length that reaches past the end
		// of source makes arraycopy throw.
		System.arraycopy(source, start + 8, data, 0, data.length);

		// No children
	}

	/**
	 * Create a new, empty, binary atom
	 */
	public BinaryAtom() {
		this.version = 0x0;
		this.recordType = 2023;
		data = new byte[0];
	}

	/**
	 * Get the raw data
	 */
	public final byte[] getData() {
		return data;
	}

	/**
	 * Write the contents of the record back, so it can be written to disk
	 */
	@Override
	public final void writeTo(final OutputStream out) throws IOException {

		// Header - version and type (4 bytes)
		this.writeShort(this.version, out);
		// The length written next is data.length, not the stored length field, so the header
		// always matches the bytes that follow it.
		this.writeShort(this.recordType, out);

		// Write our data length
		this.writeInt(this.data.length, out);

		// Write the data itself
		out.write(this.data);

		// No children, so nothing else to do
	}
}
