/*
 * An atom with a fixed 8-byte body of two little-endian ints, kept as read and written back in the
 * same order. Version 0 makes Record2 treat it as an atom.
 */
package com.lanrobex.office.powerpoint.format.binary.records.atoms;

import java.io.IOException;
import java.io.OutputStream;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;

/**
 * the atom of a command behaviour: which of its properties are given, and the command kind (event,
 * call, verb)
 */
public final class ShapeHeaderRecord extends Record2 {

	private int flags;
	private int commandType;

	public ShapeHeaderRecord() {
		version = 0;
		// -3781 is 0xF13B held in a signed short.
		recordType = -3781;
		// The body holds two 4-byte ints.
		length = 8;
	}

	public ShapeHeaderRecord(byte[] rawData, int offset, int recordSize) {
		readHeader(rawData, offset);
		flags = LittleEndian.readInt(rawData, offset + 8);
		// Both ints are read at fixed positions, 8 and 12 bytes from the header start, so the
		// record needs a body of at least 8 bytes.
		commandType = LittleEndian.readInt(rawData, offset + 4 + 8);
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeHeader(out);
		writeInt(flags, out);
		writeInt(commandType, out);
	}
}
