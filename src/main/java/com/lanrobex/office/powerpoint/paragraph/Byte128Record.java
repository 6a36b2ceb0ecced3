/*
 * Fixed-size record of type 4117 made of a 4-byte int followed by 128 raw bytes, both read from
 * just after the 8-byte header and written back unchanged.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import java.io.IOException;
import java.io.OutputStream;

public final class Byte128Record extends Record2 {
	private int flags;
	private byte[] data;

	public Byte128Record() {
		this.version = 0;
		this.recordType = 4117;
		// 132 is the 4-byte flags value plus the 128-byte data block.
		this.length = 132;
		this.data = new byte[128];
		for (int i = 0; i != this.data.length; ++i) {
			this.data[i] = 0;
		}
	}

	public Byte128Record(final byte[] buffer, final int pos, final int len) {
		this.readHeader(buffer, pos);
		// Exactly 128 bytes are copied from pos + 12, whatever the header length says.
		this.flags = LittleEndian.readInt(buffer, pos + 0 + 8);
		System.arraycopy(buffer, pos + 4 + 8, this.data = new byte[128], 0, this.data.length);
	}

	@Override
	public final void writeTo(final OutputStream os) throws IOException {
		this.writeHeader(os);
		this.writeInt(this.flags, os);
		os.write(this.data);
	}
}
