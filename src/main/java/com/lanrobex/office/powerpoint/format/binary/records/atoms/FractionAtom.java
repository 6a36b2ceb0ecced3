/*
 * Holds an 8-byte body of two little-endian ints, a numerator and a denominator. They are read
 * after the 8-byte header and written back in the same order.
 */
package com.lanrobex.office.powerpoint.format.binary.records.atoms;

import java.io.IOException;
import java.io.OutputStream;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;

public final class FractionAtom extends Record2 {


	// Fields
	private int numerator;
	private int denominator;


	// Constructor : FractionAtom
	public FractionAtom() {
		version = 0;
		recordType = -3799;
		length = 8;
	}


	// Constructor : FractionAtom
	public FractionAtom(byte[] rawData, int offset, int recordSize) {
		readHeader(rawData, offset);
		// Adding 8 skips the header that readHeader has consumed; the second int sits 4 bytes
		// later.
		numerator = LittleEndian.readInt(rawData, offset + 0 + 8);
		denominator = LittleEndian.readInt(rawData, offset + 4 + 8);
	}


	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeHeader(out);
		writeInt(numerator,out);
		writeInt(denominator,out);
	}

}
