/*
 * Holds a 16-byte record body of four little-endian ints, a flag followed by three timing values.
 * They are read after the 8-byte header and written back in that order.
 */
package com.lanrobex.office.powerpoint.format.binary.records.atoms;

import java.io.IOException;
import java.io.OutputStream;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;

public final class TimeConditionAtom extends Record2 {
	
	
	// Fields
	int flag;
	private int startTime;
	private int endTime;
	private int duration;


	// Constructor : TimeConditionAtom
	public TimeConditionAtom() {
		version = 0;
		recordType = -3800;
		// 16 is the body alone: four 4-byte ints.
		length = 16;
	}


	// Constructor : TimeConditionAtom
	public TimeConditionAtom(byte[] rawData, int offset, int recordSize) {
		readHeader(rawData, offset);
		flag = LittleEndian.readInt(rawData, offset + 0 + 8);
		startTime = LittleEndian.readInt(rawData, offset + 4 + 8);
		endTime = LittleEndian.readInt(rawData, offset + 8 + 8);
		duration = LittleEndian.readInt(rawData, offset + 12 + 8);
	}


	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeHeader(out);
		writeInt(flag,out);
		writeInt(startTime,out);
		writeInt(endTime,out);
		writeInt(duration,out);
	}

}
