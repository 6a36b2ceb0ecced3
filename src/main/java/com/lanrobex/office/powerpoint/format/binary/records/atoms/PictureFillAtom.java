/*
 * Maps a 32-byte record body made of five ints, a mode byte, three padding bytes and two more
 * ints. Each field is read at a fixed offset after the 8-byte header and written back in that
 * order.
 */
package com.lanrobex.office.powerpoint.format.binary.records.atoms;

import java.io.IOException;
import java.io.OutputStream;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;

public final class PictureFillAtom extends Record2 {


	// Fields
	private byte[] padding;
	private int kind;
	private int width;
	private int height;
	private int scaleX;
	private int scaleY;
	private byte mode;
	private int offsetX;
	private int offsetY;


	// Constructor : PictureFillAtom
	public PictureFillAtom() {
		version = 0;
		recordType = -3801;
		length = 32;
		// Padding is a 3-byte array in both constructors, which writeTo needs because it writes
		// the whole array.
		padding = new byte[3];
		for (int i = 0; i != padding.length; i++) {
			padding[i] = 0;
		}
	}


	// Constructor : PictureFillAtom
	public PictureFillAtom(byte[] rawData, int offset, int recordSize) {
		readHeader(rawData, offset);
		kind = LittleEndian.readInt(rawData, offset + 0 + 8);
		width = LittleEndian.readInt(rawData, offset + 4 + 8);
		height = LittleEndian.readInt(rawData, offset + 8 + 8);
		scaleX = LittleEndian.readInt(rawData, offset + 12 + 8);
		scaleY = LittleEndian.readInt(rawData, offset + 16 + 8);
		// Mode is one byte at body offset 20, so the padding fills offsets 21 to 23 and offsetX
		// starts at 24.
		mode = rawData[offset + 20 + 8];
		padding = new byte[3];
		System.arraycopy(rawData, offset + 21 + 8, padding, 0, padding.length);
		offsetX = LittleEndian.readInt(rawData, offset + 24 + 8);
		offsetY = LittleEndian.readInt(rawData, offset + 28 + 8);
	}


	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeHeader(out);
		writeInt(kind,out);
		writeInt(width,out);
		writeInt(height,out);
		writeInt(scaleX,out);
		writeInt(scaleY,out);
		// OutputStream.write(int) emits only the low 8 bits, which here is the whole byte.
		out.write(mode);
		out.write(padding);
		writeInt(offsetX,out);
		writeInt(offsetY,out);
	}

}
