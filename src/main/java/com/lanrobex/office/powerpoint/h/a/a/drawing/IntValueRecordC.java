/*
 * Record 3009 whose body is a single int, read little-endian right after the 8-byte header.
 * writeTo emits the header and then that int.
 */
package com.lanrobex.office.powerpoint.h.a.a.drawing;

import com.lanrobex.office.powerpoint.format.binary.model.record.AtomRecord;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Record ID: 3009
 * 
 */
public final class IntValueRecordC extends AtomRecord {

	private int value;
	
	public IntValueRecordC() {
		this.version = 0;
		this.recordType = 3009;
		// A length of 4 matches the single int that writeTo writes after the header.
		this.length = 4;
	}
	
	public IntValueRecordC(final byte[] buffer, final int loc, final int recSize) {
		readHeader(buffer, loc);
		this.value = LittleEndian.readInt(buffer, loc+8);
	}
	
	@Override
	public final void writeTo(final OutputStream stream) throws IOException {
		writeHeader(stream);
		writeInt(this.value, stream);
	}
}
