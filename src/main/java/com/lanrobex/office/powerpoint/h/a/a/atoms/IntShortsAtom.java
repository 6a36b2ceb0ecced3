/*
 * Eight-byte record made of an int followed by two shorts, all little-endian. They are read at
 * fixed offsets after the header and written back in the same order.
 */
package com.lanrobex.office.powerpoint.h.a.a.atoms;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import java.io.IOException;
import java.io.OutputStream;

public final class IntShortsAtom extends Record2 {
	private int value;

	private short shortValueA;

	private short shortValueB;

	/**
	 * Constructs the record from the given byte array: one int, then two shorts.
	 */
	public IntShortsAtom(final byte[] b, final int start, final int len) {
		// Get the header
		readHeader(b, start);

		final int startPosition = start + 8;
		// value
		value = LittleEndian.readInt(b, startPosition + 0);
		// The shorts follow the int. With start 0, the int is at bytes 8 to 11, shortValueA at 12
		// to 13 and shortValueB at 14 to 15.
		final int sPos1 = startPosition + 4;

		// shortValueA
		shortValueA = LittleEndian.readShort(b, sPos1 + 0);

		// shortValueB
		shortValueB = LittleEndian.readShort(b, sPos1 + 2);
	}

	/**
	 * Create a new, empty record
	 */
	public IntShortsAtom() {
		this.version = 0x0;
		// That is 4 bytes for the int plus 2 for each short.
		this.length = 8; // 8 bytes of data
		this.recordType = 1058;
	}

	/**
	 * Write the contents of the record back, so it can be written to disk
	 */
	@Override
	public final void writeTo(final OutputStream out) throws IOException {
		this.writeHeader(out);
		this.writeInt(value, out); // actual data (1 integer)
		// The write order must match the read order in the constructor, or the two shorts swap
		// places on reload.
		this.writeShort(shortValueA, out);
		this.writeShort(shortValueB, out);
	}
}
