/*
 * Holds a 32-byte record body of eight little-endian ints at body offsets 0 through 28, right
 * after the 8-byte header. The parsing constructor and writeTo use the same order, so values pass
 * through unchanged.
 */
package com.lanrobex.office.powerpoint.format.binary.records.atoms;

import java.io.IOException;
import java.io.OutputStream;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;

public final class ValueBlockAtom extends Record2 {


	// Fields
	private int versionA;
	private int valueB;
	private int valueC;
	private int valueD;
	private int valueE;
	private int valueF;
	private int valueG;
	private int valueH;


	// Constructor : ValueBlockAtom
	public ValueBlockAtom() {
		version = 0;
		recordType = -3785;
		// 32 is eight 4-byte ints; a new record writes all zeros in its body.
		length = 32;
	}


	// Constructor : ValueBlockAtom
	public ValueBlockAtom(byte[] rawData, int offset, int recordSize) {
		readHeader(rawData, offset);
		// The last int, valueH, starts at offset + 28 + 8 and ends 36 bytes after offset, so
		// rawData must hold at least that much from offset.
		versionA = LittleEndian.readInt(rawData, offset + 0 + 8);
		valueB = LittleEndian.readInt(rawData, offset + 4 + 8);
		valueC = LittleEndian.readInt(rawData, offset + 8 + 8);
		valueD = LittleEndian.readInt(rawData, offset + 12 + 8);
		valueE = LittleEndian.readInt(rawData, offset + 16 + 8);
		valueF = LittleEndian.readInt(rawData, offset + 20 + 8);
		valueG = LittleEndian.readInt(rawData, offset + 24 + 8);
		valueH = LittleEndian.readInt(rawData, offset + 28 + 8);
	}


	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeHeader(out);
		writeInt(versionA,out);
		writeInt(valueB,out);
		writeInt(valueC,out);
		writeInt(valueD,out);
		writeInt(valueE,out);
		writeInt(valueF,out);
		writeInt(valueG,out);
		writeInt(valueH,out);
	}

}
