/*
 * Holds one routing slip string as a type, a declared length and a data array one byte longer than
 * that length, and writes it back as two little-endian shorts followed by the data.
 */
package com.lanrobex.office.powerpoint.h.a.a.atoms;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import java.io.IOException;
import java.io.OutputStream;

public final class DocRoutingSlipString {

	short type;

	short length;

	byte[] data;

	public DocRoutingSlipString() {
		data = new byte[0];
	}

	public DocRoutingSlipString(final short type, final short length, final byte[] data) {
		this.type = type;
		this.length = length;
		// A length of 0 needs exactly one data byte, as in new byte[1].
		if (length + 1 != data.length) {
			throw new RuntimeException("[DocRoutingSlipString] the length of string must be stringLength plus 1!");
		}
		this.data = new byte[data.length];
		System.arraycopy(data, 0, this.data, 0, data.length);
	}

	/**
	 * Write out the details about this Slip string.
	 */
	public final void write(final OutputStream os) throws IOException {
		LittleEndian.writeShortTo(type, os);
		LittleEndian.writeShortTo(length, os);
		os.write(data);
	}
}
