/*
 * Keeps a record body as opaque bytes. The bytes are copied on read and written back unchanged,
 * after a header rebuilt from the version, the type and the copied size.
 */
package com.lanrobex.office.powerpoint.h.a.a.atoms;

import com.lanrobex.office.powerpoint.format.binary.model.record.AtomRecord;
import java.io.IOException;
import java.io.OutputStream;

public final class BlobRecordA extends AtomRecord {

	private byte[] data;
	
	public BlobRecordA(final byte[] buffer, final int loc, final int recSize) {
		readHeader(buffer, loc);
		// The copy is capped by the bytes left after the header: a length of 50 at loc 80 in a
		// 100-byte buffer copies 12 bytes.
		data = new byte[Math.max(0, Math.min(length, buffer.length - (loc + 8)))];
		System.arraycopy(buffer, loc+8, data, 0, data.length);
	}
	
	@Override
	public final void writeTo(OutputStream stream) throws IOException {
		writeShort(version, stream);
		writeShort(recordType, stream);
		writeInt(data.length, stream);
		stream.write(data);
	}
}
