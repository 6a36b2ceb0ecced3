/*
 * Holds a flags int plus up to three optional values, each present only when its flag bit is set.
 * The values are read and written in a fixed order.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import java.io.IOException;
import java.io.OutputStream;

public final class PropertyFlagSet
{

	private int flags;
	private short shortValue;
	private short secondShortValue;
	private int intValue;

	public final int readFrom(byte data[], int offset)
	{

		int size = 0;

		flags = LittleEndian.readInt(data, offset);
		offset += 4;
		size += 4;

		if (hasFlag(0x1000000)) {
			shortValue = LittleEndian.readShort(data, offset);
			offset += 2;
			size += 2;
		}

		if (hasFlag(0x2000000)) {
			secondShortValue = LittleEndian.readShort(data, offset);
			offset += 2;
			size += 2;
		}

		if (hasFlag(0x4000000)) {
			intValue = LittleEndian.readInt(data, offset);
			size += 4;
		}

		// Returns the bytes consumed, from 4 to 12; for example, flags 0x5000000 reads the flags,
		// the first short and the int, giving 4 + 2 + 4 = 10.
		return size;
	}

	private boolean hasFlag(int flag) {
		return (flags & flag) != 0;
	}

	public final void writeTo(OutputStream stream) throws IOException
	{
		// The write order and bit tests must match readFrom exactly, or a round trip misaligns
		// every later field.
		LittleEndian.writeIntTo(flags, stream);
		if ((flags & 0x1000000) != 0) {
			LittleEndian.writeShortTo(shortValue, stream);
		}
		if ((flags & 0x2000000) != 0) {
			LittleEndian.writeShortTo(secondShortValue, stream);
		}
		if ((flags & 0x4000000) != 0) {
			LittleEndian.writeIntTo(intValue, stream);
		}
	}

}
