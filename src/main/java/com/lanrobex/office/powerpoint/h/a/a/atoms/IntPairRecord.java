/*
 * Record 1062 with an 8-byte body of two ints. They are read little-endian at body offsets 0 and 4
 * and written back in that order after the header.
 */
package com.lanrobex.office.powerpoint.h.a.a.atoms;

import com.lanrobex.office.powerpoint.format.binary.model.record.AtomRecord;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 
 * RecordID 1062
 *
 */
public final class IntPairRecord extends AtomRecord {

	private int one;
	private int two;
	
	public IntPairRecord() {
		this.version = 0;
		this.recordType = 1062;
		// A length of 8 matches the two ints that writeTo emits; both ints default to zero.
		this.length = 8;
	}
	
	public IntPairRecord(final byte[] buffer, final int loc, final int size) {
		readHeader(buffer, loc);
		this.one = LittleEndian.readInt(buffer, loc + 0 + 8);
		this.two = LittleEndian.readInt(buffer, loc + 4 + 8);
	}
	
	@Override
	public final void writeTo(final OutputStream stream) throws IOException {
		writeHeader(stream);
		writeInt(this.one, stream);
		writeInt(this.two, stream);
	}
}
