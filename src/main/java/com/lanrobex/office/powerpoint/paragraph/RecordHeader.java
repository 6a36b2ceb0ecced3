/*
 * Decodes a 4-byte flag word followed by up to three optional fields whose presence is given by
 * bits 23, 25 and 24, and writes them back under the same flags; readFrom returns the bytes
 * consumed so callers can advance.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import java.io.IOException;
import java.io.OutputStream;

public final class RecordHeader
{
	private int flags;
	public short extraShort;
	public short type;
	private ShortPairImmutable pair;

	public final int readFrom(byte in[], int start)
	{
		int pos = start;
		flags = LittleEndian.readInt(in, pos);
		pos += 4;
		int len = 4;
		// Fields are read in the order bit 23, bit 25, bit 24, not numeric bit order, and writeTo
		// keeps that order; with bits 23 and 24 set the result is 4 + 2 + 4 = 10.
		if (isFlagSet(8388608))
		{
			type = LittleEndian.readShort(in, pos);
			pos += 2;
			len += 2;
		}
		if (isFlagSet(33554432))
		{
			extraShort = LittleEndian.readShort(in, pos);
			pos += 2;
			len += 2;
		}
		if (isFlagSet(16777216))
		{
			short a = LittleEndian.readShort(in, pos);
			pos += 2;
			len += 2;
			short b = LittleEndian.readShort(in, pos);
			len += 2;
			pair = new ShortPairImmutable(a, b);
		}
		return len;
	}

	public final boolean isEnabled()
	{
		return isFlagSet(33554432);
	}

	public final boolean hasScheme()
	{
		return isFlagSet(16777216);
	}

	private boolean isFlagSet(int mask)
	{
		return (flags & mask) != 0;
	}

	public final short getType()
	{
		// Returns the value read under bit 25, not the type field.
		return extraShort;
	}

	public final ShortPairImmutable getScheme()
	{
		return pair;
	}

	public final void writeTo(OutputStream out) throws IOException
	{
		LittleEndian.writeIntTo(flags, out);
		if (isFlagSet(8388608))
		{
			LittleEndian.writeShortTo(type, out);
		}
		if (isFlagSet(33554432))
		{
			LittleEndian.writeShortTo(extraShort, out);
		}
		if (isFlagSet(16777216) && pair != null)
		{
			ShortPairImmutable p = pair;
			LittleEndian.writeShortTo(p.first, out);
			LittleEndian.writeShortTo(p.second, out);
		}
	}

}
