/*
 * Maps a 32-byte record body: seven little-endian ints at body offsets 0 to 24, then a flag byte
 * at 28 and three padding bytes at 29 to 31. Parsing and writeTo follow the same order, so the
 * body is reproduced byte for byte.
 */
package com.lanrobex.office.powerpoint.format.binary.records.atoms;

import java.io.IOException;
import java.io.OutputStream;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;

public final class PictureMetaAtom extends Record2 {


	// Fields
	private byte[] paddingBytes;
	private int kind;
	private int width;
	private int height;
	private int scaleX;
	private int scaleY;
	private int mode;
	private int offset;
	private byte flag;


	// Constructor : PictureMetaAtom
	public PictureMetaAtom() {
		version = 0;
		recordType = -3783;
		length = 32;
		// The three zero bytes keep the default body at 4*7 + 1 + 3 = 32 bytes, matching length.
		paddingBytes = new byte[3];
		for (int i = 0; i != paddingBytes.length; i++) {
			paddingBytes[i] = 0;
		}
	}


	// Constructor : PictureMetaAtom
	public PictureMetaAtom(byte[] rawData, int offset, int recordSize) {
		readHeader(rawData, offset);
		kind = LittleEndian.readInt(rawData, offset + 0 + 8);
		width = LittleEndian.readInt(rawData, offset + 4 + 8);
		height = LittleEndian.readInt(rawData, offset + 8 + 8);
		scaleX = LittleEndian.readInt(rawData, offset + 12 + 8);
		scaleY = LittleEndian.readInt(rawData, offset + 16 + 8);
		mode = LittleEndian.readInt(rawData, offset + 20 + 8);
		// The constructor parameter offset shadows the field, so this.offset is needed to store
		// the value, while the bare offset still means the position in rawData.
		this.offset = LittleEndian.readInt(rawData, offset + 24 + 8);
		flag = rawData[offset + 28 + 8];
		paddingBytes = new byte[3];
		System.arraycopy(rawData, offset + 29 + 8, paddingBytes, 0,
				paddingBytes.length);
	}


	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeHeader(out);
		writeInt(kind,out);
		writeInt(width,out);
		writeInt(height,out);
		writeInt(scaleX,out);
		writeInt(scaleY,out);
		writeInt(mode,out);
		// this.offset is the stored field, written as the seventh int.
		writeInt(this.offset,out);
		out.write(flag);
		out.write(paddingBytes);
	}

}
