/*
 * Record of type 4008 holding a byte body that is also decoded as Latin-1 text; writeTo writes the
 * stored bytes, not the text.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.bytes.TextCodec;
import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import java.io.IOException;
import java.io.OutputStream;

public final class StringRecord extends Record2 {
	private byte[] data;
	private String text;

	public StringRecord() {
		this.version = 0;
		this.recordType = 4008;
		this.data = new byte[0];
	}

	public StringRecord(final byte[] buffer, final int pos, final int len) {
		this.readHeader(buffer, pos);
		System.arraycopy(buffer, pos + 8, this.data = new byte[this.length], 0, this.data.length);
		// Only this constructor sets text, so getText returns null on an instance built with no
		// arguments.
		this.text = TextCodec.readLatin1(this.data, 0, this.data.length);
	}

	public final String getText() {
		return this.text;
	}

	@Override
	public final void writeTo(final OutputStream os) throws IOException {
		this.writeShort(this.version, os);
		this.writeShort(this.recordType, os);
		// The length is taken from the data array, so it always matches the bytes written.
		this.writeInt(this.data.length, os);
		os.write(this.data);
	}
}
