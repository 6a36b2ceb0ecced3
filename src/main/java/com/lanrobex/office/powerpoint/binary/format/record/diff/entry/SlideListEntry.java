/*
 * Reads three consecutive 32-bit integers after the 8-byte header and writes them back in the same
 * order.
 */
package com.lanrobex.office.powerpoint.binary.format.record.diff.entry;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public final class SlideListEntry extends Record2 {
	public SlideListEntry(byte[] buffer, int offset, int len) {
		readHeader(buffer, offset);
		int pos = offset + 8;

		// The three ints sit at offset+8, offset+12 and offset+16.
		this.first = LittleEndian.readInt(buffer, pos);
		pos += 4;
		this.second = LittleEndian.readInt(buffer, pos);
		pos += 4;
		this.third = LittleEndian.readInt(buffer, pos);
	}

	public SlideListEntry() {
		this.version = 0;
		this.recordType = RECORD_ID;
		// 12 bytes for the three ints; all three start at 0 in a new entry.
		this.length = 12;
	}

	private int first;
	private int second;
	private int third;

	public static final short RECORD_ID = 0x2EF0;

	@Override
	public void writeTo(OutputStream out) throws IOException {
		writeHeader(out);
		writeInt(this.first, out);
		writeInt(this.second, out);
		writeInt(this.third, out);
	}
}
