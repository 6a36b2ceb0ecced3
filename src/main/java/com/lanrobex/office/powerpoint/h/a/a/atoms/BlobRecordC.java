/*
 * Stores the body of record 1038 as opaque bytes. The empty constructor gives a zero-length body,
 * and parsing copies whatever follows the 8-byte header.
 */
package com.lanrobex.office.powerpoint.h.a.a.atoms;

import com.lanrobex.office.powerpoint.format.binary.model.record.AtomRecord;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 
 * RecordID 1038
 *
 */
public final class BlobRecordC extends AtomRecord {

	private byte[] data;
	
	public BlobRecordC() {
		version = 0;
		recordType = 1038;
		data = new byte[0];
	}

	public BlobRecordC(final byte[] buffer, final int loc, final int size) {
		readHeader(buffer, loc);
		// The header length is capped by the bytes left in the buffer and floored at zero. writeTo
		// takes its length field from the copy, so that field matches the bytes emitted.
		data = new byte[Math.max(0, Math.min(length, buffer.length - (loc + 8)))];
		System.arraycopy(buffer, loc + 8, data, 0, data.length);
	}

	@Override
	public final void writeTo(OutputStream stream) throws IOException {
		writeShort(version, stream);
		writeShort(recordType, stream);
		writeInt(data.length, stream);
		stream.write(data);
	}
}
