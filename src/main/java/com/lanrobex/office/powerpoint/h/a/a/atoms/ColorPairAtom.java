/*
 * Holds two ColorStruct values of 16 bytes each, read back to back after the 8-byte header and
 * written out in the same order, which gives a 32-byte body. A new record starts with two default
 * ColorStruct values and a length of 32.
 */
package com.lanrobex.office.powerpoint.h.a.a.atoms;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.binary.format.record.data.ColorStruct;
import java.io.IOException;
import java.io.OutputStream;

public final class ColorPairAtom extends Record2 {

	private ColorStruct first;

	private ColorStruct second;


	/**
	 * Constructs the record from the byte array, reading two 16-byte values.
	 */
	public ColorPairAtom(final byte[] b, final int start, final int len) {
		// Get the header

		readHeader(b, start);

		// header worth 8 bytes
		final int dataStart = start + 8;
		// offset is always 0 here, so the first value starts at start + 8.
		final int offset = 0;

		byte[] bytes = new byte[16];
		System.arraycopy(b, dataStart + offset, bytes, 0, bytes.length);

		// first value
		first = new ColorStruct(bytes);

		bytes = new byte[16];
		// The second value starts 16 bytes after the first, at start + 24; with start 0 it covers
		// bytes 24 to 39.
		System.arraycopy(b, dataStart + offset + 8 + 8, bytes, 0, bytes.length);

		// second value
		second = new ColorStruct(bytes);
	}

	/**
	 * The length is set to 32 to match the two 16-byte values that writeTo emits after the header.
	 */
	public ColorPairAtom() {
		this.version = 0;
		this.recordType = 14101;
		this.length = 32;

		first = new ColorStruct();
		second = new ColorStruct();
	}

	/**
	 * Write ourselves back out.
	 */
	@Override
	public final void writeTo(final OutputStream out) throws IOException {
		this.writeHeader(out);

		// first is written before second, mirroring the read offsets, so the values keep their
		// places on reload.
		first.write(out);
		second.write(out);

	}
}
