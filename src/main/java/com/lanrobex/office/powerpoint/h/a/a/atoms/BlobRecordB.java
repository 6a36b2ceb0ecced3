/*
 * Stores the body of record 1059 as opaque bytes. The empty constructor gives a zero-length body,
 * and parsing copies whatever follows the 8-byte header.
 */
package com.lanrobex.office.powerpoint.h.a.a.atoms;

import com.lanrobex.office.powerpoint.format.binary.model.record.AtomRecord;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 
 * RecordID 1059
 *
 */
public final class BlobRecordB extends AtomRecord {

	private byte[] data;
	
	public BlobRecordB() {
		this.version = 0;
		this.recordType = 1059;
		this.data = new byte[0];
	}
	
	public BlobRecordB(final byte[] buffer, final int loc, final int size) {
		readHeader(buffer, loc);
		// The copy size is the header length capped by the bytes remaining, and never below zero.
		// writeTo writes data.length as the length field, so that field always matches the bytes
		// it writes.
		data = new byte[Math.max(0, Math.min(length, buffer.length - (loc + 8)))];
		System.arraycopy(buffer, loc+8, data, 0, data.length);
	}
	
	@Override
	public final void writeTo(final OutputStream stream) throws IOException {
		writeShort(version, stream);
		writeShort(recordType, stream);
		writeInt(data.length, stream);
		stream.write(data);
	}
}
