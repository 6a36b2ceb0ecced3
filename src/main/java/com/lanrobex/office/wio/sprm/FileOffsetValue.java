/*
 * Reads one 8-byte record, a short, an int and a short in that order, and exposes the int as
 * value. When bit 30 is clear the int is kept as read; otherwise it is cut to its low 30 bits and
 * halved.
 */
package com.lanrobex.office.wio.sprm;

import com.lanrobex.office.wio.anchor.SectorStreamReader;

import java.io.IOException;

public final class FileOffsetValue {
	private short fct;
	public int value;
	private short fcFlags;
	public boolean isPlainValue; /* false when bit 30 of the raw value is set */

	public FileOffsetValue(SectorStreamReader reader) throws IOException {
		fct = reader.readShort();
		value = reader.readInt();
		fcFlags = reader.readShort();
		if((value & (1 << 30)) == 0)
		{
			isPlainValue = true;
		}
		else
		{
			// Example: a raw 0x40000010 masks to 0x10 and then shifts to 8.
			value &= 0x3FFFFFFF;
			value >>= 1;
			isPlainValue = false;
		}
	}

	@Override
	public final boolean equals(Object obj) {
		// the value itself is not compared
		FileOffsetValue l = (FileOffsetValue) obj;
		return (fct == l.fct) && (fcFlags == l.fcFlags)
		&& (isPlainValue == l.isPlainValue); 
	}

	@Override
	public final String toString() {
		return String.valueOf(value);
	}
}
