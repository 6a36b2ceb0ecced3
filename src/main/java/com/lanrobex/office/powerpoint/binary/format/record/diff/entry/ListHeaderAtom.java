/*
 * Stores one 32-bit count after the 8-byte record header and writes it back the same way. The
 * count is package-visible, so SlideListTableContainer can check it against its entries.
 */
package com.lanrobex.office.powerpoint.binary.format.record.diff.entry;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public final class ListHeaderAtom extends Record2 {
	public ListHeaderAtom(byte[] buffer, int offset, int len) {
		readHeader(buffer, offset);
		this.count = LittleEndian.readInt(buffer, offset + 8);
	}

	public ListHeaderAtom() {
		version =0;
		recordType = RECORD_ID;
		// Four bytes, for the single int count, which starts at 0.
		length = 4;
	}

	int count;

	public static final short RECORD_ID = 0x2EEF;

	@Override
	public void writeTo(OutputStream out) throws IOException {
		writeHeader(out);
		writeInt(this.count, out);
	}
}
