/*
 * Record 1055 whose body is a single int. It is read little-endian right after the 8-byte header
 * and written back after writeHeader.
 */
package com.lanrobex.office.powerpoint.h.a.a.atoms;

import com.lanrobex.office.powerpoint.format.binary.model.record.AtomRecord;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 
 * RecordID 1055
 *
 */
public final class IntValueRecordB extends AtomRecord {

	private int value;
	
	public IntValueRecordB() {
		this.version = 0;
		this.recordType = 1055;
		// A length of 4 is the size of the single int that writeTo emits after the header.
		this.length = 4;
	}
	
	public IntValueRecordB(final byte[] buffer, final int loc, final int recSize) {
		readHeader(buffer, loc);
		value = LittleEndian.readInt(buffer, loc+8);
	}
	
	@Override
	public final void writeTo(final OutputStream stream) throws IOException {
		writeHeader(stream);
		writeInt(value, stream);
	}
}
