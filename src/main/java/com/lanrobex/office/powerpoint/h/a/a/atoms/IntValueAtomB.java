/*
 * Holds one little-endian int after the 8-byte header, read and written back unchanged. A new
 * record has length 4.
 */
package com.lanrobex.office.powerpoint.h.a.a.atoms;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import java.io.IOException;
import java.io.OutputStream;

public final class IntValueAtomB extends Record2 {

	private int	value;

	/**
	 * Constructs the record from the given byte array.
	 */
	public IntValueAtomB(final byte[] b, final int start, final int len) {
		// Get the header
		this.readHeader(b, start);

		// The value occupies start + 8 to start + 11; any further body bytes are not kept.
		this.value = LittleEndian.readInt(b, start + 8);
	}

	/**
	 * Return a new empty record
	 */
	public IntValueAtomB() {
		this.version = 0;
		this.recordType = 0x2b0d;
		this.length = 4;
	}

	/**
	 * We are of type 0x2b0d
	 */
	@Override
	public final void writeTo(final OutputStream out) throws IOException {
		this.writeHeader(out);
		// The header comes from writeHeader, then the 4 value bytes, 12 bytes in all.
		this.writeInt(value, out);
	}
}
