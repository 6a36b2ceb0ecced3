/*
 * Holds a flags int and an int value that is present only when bit 0x100000 is set, so the
 * serialized form is 4 or 8 bytes.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import java.io.IOException;
import java.io.OutputStream;

public final class IntPropertySet
{

	private int flags;
	private int intValue;

	public final int readFrom(byte data[], int offset)
	{

		int size = 0;

		flags = LittleEndian.readInt(data, offset);
		offset += 4;
		size += 4;

		if (hasFlag(0x100000)) {
			intValue = LittleEndian.readInt(data, offset);
			size += 4;
		}

		// Returns the bytes consumed, and callers add it to their offset: flags 0x100000 gives 8,
		// flags 0 gives 4.
		return size;
	}

	// Always tests bit 0x100000, whatever is passed in.
	private boolean hasFlag(int i) {
		return (flags & 0x100000) != 0;
	}

	public final void writeTo(OutputStream out) throws IOException
	{

		LittleEndian.writeIntTo(flags, out);

		if ((flags & 0x100000) != 0)
			LittleEndian.writeIntTo(intValue, out);

	}

}
