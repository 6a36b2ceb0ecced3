/*
 * Record of type 4056 carrying a single little-endian int directly after its 8-byte header.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import java.io.IOException;
import java.io.OutputStream;

public final class IntValueRecord extends Record2 {
	public int value;

	public IntValueRecord() {
		this.version = 0;
		this.recordType = 4056;
		// The body is just the one 4-byte int.
		this.length = 4;
	}

	public IntValueRecord(final byte[] buffer, final int pos, final int len) {
		this.readHeader(buffer, pos);
		// The value sits at pos + 8, right after the header.
		this.value = LittleEndian.readInt(buffer, pos + 8);
	}

	@Override
	public final void writeTo(final OutputStream os) throws IOException {
		this.writeHeader(os);
		this.writeInt(this.value, os);
	}
}
