/*
 * Atom of type 0x2B00 whose whole 4-byte body is one little-endian int. It is read from just past
 * the 8-byte header and written back after the inherited header.
 */
package com.lanrobex.office.powerpoint.format.binary.record.animation;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import java.io.IOException;
import java.io.OutputStream;

/**  记录类型0x2b00。 */
public final class SlideTimingAtom extends Record2 {
	
	private int value;
	
	public SlideTimingAtom() {
		version = 0;
		recordType = 11008;
		length = 4;
	}
	
	/**
	 * The length parameter is not used.
	 */
	public SlideTimingAtom(final byte[] data, final int offset, final int length) {
		readHeader(data, offset);
		value = LittleEndian.readInt(data, offset + 8);
	}
		
	@Override
	public final void writeTo(OutputStream out) throws IOException {		
		super.writeHeader(out);			
		super.writeInt(value, out);
	}

}
