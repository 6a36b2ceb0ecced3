/*
 * Parses and writes one fixed-size record. After the 8-byte header comes a 16-bit flags word, then
 * two 16-byte colour blocks, and each block is wrapped in a ColorStruct. The reading constructor
 * and writeTo handle the fields in the same order, so a change to one needs the same change in the
 * other.
 */
package com.lanrobex.office.powerpoint.binary.format.record.diff.document;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.binary.format.record.data.ColorStruct;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public final class ColorSchemeDiff extends Record2 {
	public ColorSchemeDiff(byte[] bytes, int offset, int len) {
		readHeader(bytes, offset);
		// Body layout from offset: flags at +8, the foreground block at +10 to +25, and the
		// background block at +26 to +41.
		int p = offset + 8;
		this.flags = LittleEndian.readShort(bytes, p);
		p += 2;
		byte[] buf = new byte[16];
		System.arraycopy(bytes, p, buf, 0, buf.length);
		p += buf.length;
		this.foregroundColors = new ColorStruct(buf);
		buf = new byte[16];
		System.arraycopy(bytes, p, buf, 0, buf.length);
		this.backgroundColors = new ColorStruct(buf);
	}

	public ColorSchemeDiff() {
		version = 0;
		recordType = RECORD_ID;
		// 34 bytes: the flags short plus two 16-byte blocks, the same amount that writeTo emits
		// after the header.
		length = 2 + 16 * 2;
		
		this.foregroundColors = new ColorStruct();
		this.backgroundColors = new ColorStruct();
	}

	private short flags;
	private ColorStruct foregroundColors;
	private ColorStruct backgroundColors;

	public static final short RECORD_ID = 0x177F;

	@Override
	public void writeTo(OutputStream out) throws IOException {
		writeHeader(out);
		writeShort(flags, out);
		this.foregroundColors.write(out);
		this.backgroundColors.write(out);
	}
}
