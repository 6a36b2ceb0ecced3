package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.bytes.TextCodec;
import com.lanrobex.office.powerpoint.binary.ppt.record.base.BaseRecord;
import java.io.IOException;
import java.io.OutputStream;

public final class StringRecord extends BaseRecord {
	private byte[] data;
	private String text;

	public StringRecord() {
		this.version = 0;
		this.type = 4008;
		this.data = new byte[0];
	}

	public StringRecord(final byte[] buffer, final int pos, final int len) {
		this.readHeader(buffer, pos);
		System.arraycopy(buffer, pos + 8, this.data = new byte[this.length], 0, this.data.length);
		this.text = TextCodec.readLatin1(this.data, 0, this.data.length);
	}

	public final String getText() {
		return this.text;
	}

	@Override
	public final void write(final OutputStream os) throws IOException {
		this.writeShort(this.version, os);
		this.writeShort(this.type, os);
		this.writeInt(this.data.length, os);
		os.write(this.data);
	}
}
