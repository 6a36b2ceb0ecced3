/*
 * Fixed record of type 4007 carrying three little-endian ints right after its header, read and
 * written in the same order.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import java.io.IOException;
import java.io.OutputStream;

public final class TripleIntRecord extends Record2 {
	private int firstValue;
	private int secondValue;
	private int thirdValue;

	public TripleIntRecord() {
		this.version = 0;
		this.recordType = 4007;
		// Three 4-byte ints make the 12-byte body.
		this.length = 12;
	}

	public TripleIntRecord(final byte[] buffer, final int pos, final int len) {
		this.readHeader(buffer, pos);
		// The values sit at pos + 8, pos + 12 and pos + 16, just past the 8-byte header.
		this.firstValue = LittleEndian.readInt(buffer, pos + 0 + 8);
		this.secondValue = LittleEndian.readInt(buffer, pos + 4 + 8);
		this.thirdValue = LittleEndian.readInt(buffer, pos + 8 + 8);
	}

	@Override
	public final void writeTo(final OutputStream os) throws IOException {
		this.writeHeader(os);
		this.writeInt(this.firstValue, os);
		this.writeInt(this.secondValue, os);
		this.writeInt(this.thirdValue, os);
	}
}
