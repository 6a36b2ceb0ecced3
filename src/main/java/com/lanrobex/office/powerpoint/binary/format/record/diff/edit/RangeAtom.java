/*
 * Holds two 32-bit integers that sit after an 8-byte record header, and writes them back in the
 * same order.
 */
package com.lanrobex.office.powerpoint.binary.format.record.diff.edit;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public final class RangeAtom extends Record2 {
	public RangeAtom(byte[] buffer, int offset, int len) {
		readHeader(buffer, offset);
		// The first int follows the header at offset+8 and the second is at offset+12.
		int pos = offset + 0 + 8;
		this.firstValue = LittleEndian.readInt(buffer, pos);
		pos += 4;
		this.secondValue = LittleEndian.readInt(buffer, pos);
	}

	public RangeAtom() {
		version = 0;
		recordType = RECORD_ID;
		// Two 4-byte ints; both values start at 0 in a new atom.
		length = 8;
	}

	private int firstValue;
	private int secondValue;

	public static final short RECORD_ID = 0x2EE5;

	@Override
	public void writeTo(OutputStream out) throws IOException {
		writeHeader(out);
		writeInt(this.firstValue, out);
		writeInt(this.secondValue, out);
	}
}
