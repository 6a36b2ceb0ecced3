package com.lanrobex.office.powerpoint.h.a.a.atoms;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import java.io.IOException;
import java.io.OutputStream;

public final class PackedBytesAtom extends Record2 {
	/**
	 * The raw data this holds
	 */
	private byte[] data;

	/**
	 * Return a new empty record; instances outside 0 to 3 leave it unset.
	 */
	public PackedBytesAtom(int instance) {
		if (instance >= 0 && instance <= 3) {
			this.version = 0x0;
			this.setRecordInstance(instance);
			this.recordType = 4024;
			this.data = new byte[0];
		}
	}

	/**
	 * Constructs the record from the given byte array.
	 */
	public PackedBytesAtom(final byte[] b, final int start, final int len) {
		// Get the header
		readHeader(b, start);

		// Handle the data
		data = new byte[this.length];
		System.arraycopy(b, start + 8, data, 0, data.length);
	}

	public PackedBytesAtom(final short version, final short type, final int length, final byte[] data) {
		this.version = version;
		this.recordType = type;
		this.length = length;
		this.data = new byte[length];
		this.data = data;
	}

	/**
	 * Returns the raw data of this record.
	 */
	public final byte[] getData() {
		return data;
	}

	/**
	 * We are of type 4024
	 */
	@Override
	public final void writeTo(final OutputStream out) throws IOException {
		this.writeShort(version, out);
		this.writeShort(recordType, out);
		this.writeInt(data.length, out);
		out.write(data);
	}

}
