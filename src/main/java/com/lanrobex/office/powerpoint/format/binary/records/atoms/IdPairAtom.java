/*
 * Stores a pair of little-endian ints in an 8-byte body behind the record header. The parsing
 * constructor and writeTo use the same field order, so values round-trip unchanged.
 */
package com.lanrobex.office.powerpoint.format.binary.records.atoms;

import java.io.IOException;
import java.io.OutputStream;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;

public final class IdPairAtom extends Record2 {


	// Fields
	private int first;
	private int second;


	// Constructor : IdPairAtom
	public IdPairAtom() {
		version = 0;
		recordType = -3786;
		// Length counts the body only: two 4-byte ints.
		length = 8;
	}


	// Constructor : IdPairAtom
	public IdPairAtom(byte[] rawData, int offset, int recordSize) {
		readHeader(rawData, offset);
		first = LittleEndian.readInt(rawData, offset + 0 + 8);
		second = LittleEndian.readInt(rawData, offset + 4 + 8);
	}


	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeHeader(out);
		writeInt(first,out);
		writeInt(second,out);
	}

}
