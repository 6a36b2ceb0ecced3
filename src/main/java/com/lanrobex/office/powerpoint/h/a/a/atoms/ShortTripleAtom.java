/*
 * Record whose body is three little-endian shorts followed by raw bytes. Reading splits the body
 * at offset 6. Writing emits the header with a length of data.length + 6, then the three shorts
 * and the bytes, so the header length always matches the body.
 */
package com.lanrobex.office.powerpoint.h.a.a.atoms;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import java.io.IOException;
import java.io.OutputStream;

public final class ShortTripleAtom extends Record2 {
	private short valueA;

	private short valueB;

	private short valueC;

	private byte[] data;

	/**
	 * Constructs the record from the given byte array: three shorts, then raw data.
	 */
	public ShortTripleAtom(final byte[] b, final int start, final int len) {
		// Get the header
		readHeader(b, start);

		// pos is the first body byte, just past the 8-byte header.
		final int pos = start + 8;

		valueA = LittleEndian.readShort(b, pos + 0);
		valueB = LittleEndian.readShort(b, pos + 2);
		valueC = LittleEndian.readShort(b, pos + 4);

		// Handle the data
		data = new byte[length - 6];// the three shorts take up 6.
		// The raw bytes start after the shorts: for a length of 20, 14 bytes are copied from pos +
		// 6. A length below 6 gives a negative array size, and the allocation above throws.
		System.arraycopy(b, pos + 6, data, 0, data.length);

		// No children
	}

	/**
	 * Create a new, empty, Triplet
	 */
	public ShortTripleAtom() {
		this.version = 0x0;
		// A new record has all three shorts at 0 and no data, so it writes a length of 6.
		this.recordType = 4033;

		// our data is empty
		this.data = new byte[0];
	}

	/**
	 * Write the contents of the record back, so it can be written to disk
	 */
	@Override
	public final void writeTo(final OutputStream out) throws IOException {
		// Header - version and type (4 bytes)
		this.writeShort(this.version, out);
		// The length that follows is recomputed from data, so replacing data keeps the header
		// correct; data of 14 bytes gives 20 again.
		this.writeShort(this.recordType, out);

		// Write our length
		this.writeInt(data.length + 6, out);// the three shorts take up 6.

		// short valueA
		this.writeShort(valueA, out);

		// short valueB
		this.writeShort(valueB, out);

		// short valueC
		this.writeShort(valueC, out);

		// Write out the data
		out.write(data);

		// No children, so nothing else to do
	}
}
