/*
 * Record 3035 whose body is a single byte. It is read right after the 8-byte header and written
 * back after writeHeader.
 */
package com.lanrobex.office.powerpoint.h.a.a.drawing;

import com.lanrobex.office.powerpoint.format.binary.model.record.AtomRecord;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 
 * RecordID 3035;
 *
 */
public final class ByteRecordB extends AtomRecord {

	private byte value;
	
	public ByteRecordB() {
		this.version = 0;
		this.recordType = 3035;
		this.length = 1;
	}
	
	public ByteRecordB(final byte[] buffer, final int loc, final int recSize) {
		readHeader(buffer, loc);
		this.value = buffer[loc + 8];
	}
	
	@Override
	public final void writeTo(final OutputStream stream) throws IOException {
		writeHeader(stream);
		// OutputStream.write keeps the low 8 bits, so a value of -1 goes out as 0xFF.
		stream.write(value);
	}
}
