/*
 * Record 3011 with an 8-byte body: an int value, two flag bytes and a trailing short. These are
 * read after the 8-byte header and written back in the same order.
 */
package com.lanrobex.office.powerpoint.h.a.a.drawing;

import com.lanrobex.office.powerpoint.format.binary.model.record.AtomRecord;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import java.io.IOException;
import java.io.OutputStream;

public final class FlagsRecord extends AtomRecord {
	public int value;
	public byte flagA;
	public byte flagB;
	/**
	 * This field has no accessor, so it only carries the parsed value through to writeTo. The
	 * empty constructor leaves it zero.
	 */
	private short extra;
	
	public FlagsRecord() {
		this.version = 0;
		this.recordType = 3011;
		// A length of 8 matches the int, the two bytes and the short that writeTo emits.
		this.length = 8;
	}
	
	public FlagsRecord(final byte[] buffer, final int loc, final int recSize) {
		readHeader(buffer, loc);
		this.value = LittleEndian.readInt(buffer, loc + 0 + 8);
		this.flagA = buffer[loc + 4 + 8];
		this.flagB = buffer[loc + 5 + 8];
		this.extra = LittleEndian.readShort(buffer, loc + 6 + 8);
	}
	
	public final int getValue() {
		return this.value;
	}
	
	public final byte getFlagA() {
		return this.flagA;
	}
	
	public final byte getFlagB() {
		return this.flagB;
	}
	
	@Override
	public final void writeTo(final OutputStream stream) throws IOException {
		writeHeader(stream);
		writeInt(this.value, stream);
		stream.write(this.flagA);
		stream.write(this.flagB);
		writeShort(this.extra, stream);
	}
}
