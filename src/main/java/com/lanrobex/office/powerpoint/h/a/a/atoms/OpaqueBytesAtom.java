/*
 * Keeps a record body as raw bytes, copied verbatim on read. On write it is preceded by a header
 * whose length comes from the array.
 */
package com.lanrobex.office.powerpoint.h.a.a.atoms;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import java.io.IOException;
import java.io.OutputStream;

public final class OpaqueBytesAtom extends Record2 {

	/**
	 * The raw data this holds
	 */
	private byte[] data;

	/**
	 * Constructs a OpaqueBytesAtom from the given byte array.
	 */
	public OpaqueBytesAtom(final byte[] b, final int start, final int len) {
		// Get the header
		readHeader(b, start);

		// Handle the data
		data = new byte[this.length];
		// this.length, set by readHeader, gives the number of bytes copied from start + 8.
		System.arraycopy(b, start + 8, data, 0, data.length);
	}

	/**
	 * Return a new empty record
	 */
	public OpaqueBytesAtom() {
		this.version = 0;
		this.recordType = 1039;
		this.data = new byte[0];
	}

	/**
	 * We are of type 0x40f
	 */
	@Override
	public final void writeTo(final OutputStream out) throws IOException {
		this.writeShort(this.version, out);
		this.writeShort(recordType, out);

		// Using data.length keeps the header consistent with the bytes written; a new record
		// writes length 0 and no body.
		this.writeInt(data.length, out);
		out.write(data);
	}

}
