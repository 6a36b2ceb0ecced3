/*
 * Reads and writes a record whose 20-byte body is five consecutive little-endian ints, kind,
 * width, height, scaleX and scaleY, placed right after the 8-byte header.
 */
package com.lanrobex.office.powerpoint.format.binary.records.atoms;

import java.io.IOException;
import java.io.OutputStream;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;

public final class ScaledRectAtom extends Record2 {


	// Fields
	private int kind;
	private int width;
	private int height;
	private int scaleX;
	private int scaleY;


	// Constructor : ScaledRectAtom
	public ScaledRectAtom() {
		version = 0;
		recordType = -3784;
		// The body length is five 4-byte ints, 5 * 4 = 20.
		length = 20;
	}


	// Constructor : ScaledRectAtom
	public ScaledRectAtom(byte[] rawData, int offset, int recordSize) {
		readHeader(rawData, offset);
		// Field offsets step by 4 from body start offset + 8, so the last int ends 28 bytes after
		// offset.
		kind = LittleEndian.readInt(rawData, offset + 0 + 8);
		width = LittleEndian.readInt(rawData, offset + 4 + 8);
		height = LittleEndian.readInt(rawData, offset + 8 + 8);
		scaleX = LittleEndian.readInt(rawData, offset + 12 + 8);
		scaleY = LittleEndian.readInt(rawData, offset + 16 + 8);
	}


	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeHeader(out);
		writeInt(kind,out);
		writeInt(width,out);
		writeInt(height,out);
		writeInt(scaleX,out);
		writeInt(scaleY,out);
	}

}
