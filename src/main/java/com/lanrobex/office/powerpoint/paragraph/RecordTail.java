/*
 * Holds a flag word followed by optional fields whose presence is given by bits 1, 2, 4, 64, 32
 * and 512, read and written in that order, with 64 coming before 32. The two-argument constructor
 * and read parse the same layout, but only read reports the number of bytes consumed, which
 * OptionsEntry needs to step through a list. setFlag and setLanguage let callers build a tail by
 * hand, and write emits only the fields whose bits are set.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import java.io.IOException;
import java.io.OutputStream;

public final class RecordTail
{
	/**
	 * Public so owners can set the whole mask at once; a field assigned without its matching bit
	 * is not written.
	 */
	public int presentFlags;
	private int extraFlags;
	private ShortValue language;
	short fontSize;
	short fontColor;
	private short fontStyle;
	private IntArray values;

	public RecordTail(byte in[], int start)
	{
		int pos = start;
		presentFlags = LittleEndian.readInt(in, pos);
		pos += 4;
		if (isFlagSet(1))
		{
			language = new ShortValue(LittleEndian.readShort(in, pos));
			pos += 2;
		}
		if (isFlagSet(2))
		{
			fontSize = LittleEndian.readShort(in, pos);
			pos += 2;
		}
		if (isFlagSet(4))
		{
			fontColor = LittleEndian.readShort(in, pos);
			pos += 2;
		}
		if (isFlagSet(64))
		{
			fontStyle = LittleEndian.readShort(in, pos);
			pos += 2;
		}
		if (isFlagSet(32))
		{
			extraFlags = LittleEndian.readInt(in, pos);
			pos += 4;
		}
		if (isFlagSet(512))
		{
			int len = LittleEndian.readInt(in, pos);
			pos += 4;
			// Rejects a negative count, or one needing more 4-byte values than remain in the
			// buffer, before the array is allocated.
			checkCount(len, in, pos);
			int arr[] = new int[len];

			for (int i = 0; i != arr.length; i++)
			{
				arr[i] = LittleEndian.readInt(in, pos);
				pos += 4;
			}

			values = new IntArray(len, arr);
		}
	}

	public RecordTail()
	{
	}

	public final int read(byte in[], int start)
	{
		int pos = start;
		presentFlags = LittleEndian.readInt(in, pos);
		pos += 4;
		// With flags 7 the result is 4 + 2 + 2 + 2 = 10; bit 512 with three values adds 4 + 12.
		int len = 4;
		if (isFlagSet(1))
		{
			language = new ShortValue(LittleEndian.readShort(in, pos));
			pos += 2;
			len += 2;
		}
		if (isFlagSet(2))
		{
			fontSize = LittleEndian.readShort(in, pos);
			pos += 2;
			len += 2;
		}
		if (isFlagSet(4))
		{
			fontColor = LittleEndian.readShort(in, pos);
			pos += 2;
			len += 2;
		}
		if (isFlagSet(64))
		{
			fontStyle = LittleEndian.readShort(in, pos);
			pos += 2;
			len += 2;
		}
		if (isFlagSet(32))
		{
			extraFlags = LittleEndian.readInt(in, pos);
			pos += 4;
			len += 4;
		}
		if (isFlagSet(512))
		{
			int arrlen = LittleEndian.readInt(in, pos);
			pos += 4;
			len += 4;
			checkCount(arrlen, in, pos);
			int arr[] = new int[arrlen];

			for (int i = 0; i != arrlen; i++)
			{
				arr[i] = LittleEndian.readInt(in, pos);
				pos += 4;
				len += 4;
			}

			values = new IntArray(arrlen, arr);
		}
		return len;
	}

	private boolean isFlagSet(int mask)
	{
		return (presentFlags & mask) != 0;
	}

	private static void checkCount(int count, byte in[], int pos)
	{
		// For a 20-byte buffer at position 12, at most (20 - 12) / 4 = 2 values are accepted.
		if (count < 0 || count > (in.length - pos) / 4)
			throw new IllegalStateException("Invalid value count: " + count);
	}

	public final void setFlag(int bit, boolean val)
	{
		if (val)
		{
			presentFlags |= bit;
		}
		else
		{
			// Clearing a bit keeps the field's value but stops write from emitting it.
			presentFlags &= ~bit;
		}
	}

	public final void setLanguage(ShortValue lang)
	{
		language = lang;
		setFlag(1, true);
	}

	public final void write(OutputStream out) throws IOException
	{
		LittleEndian.writeIntTo(presentFlags, out);
		if (isFlagSet(1) && language != null)
		{
			LittleEndian.writeShortTo(language.value, out);
		}
		if (isFlagSet(2))
		{
			LittleEndian.writeShortTo(fontSize, out);
		}
		if (isFlagSet(4))
		{
			LittleEndian.writeShortTo(fontColor, out);
		}
		if (isFlagSet(64))
		{
			LittleEndian.writeShortTo(fontStyle, out);
		}
		if (isFlagSet(32))
		{
			LittleEndian.writeIntTo(extraFlags, out);
		}
		if (isFlagSet(512) && values != null)
		{
			IntArray arr = values;
			// Writes the count field, then each element of the backing array.
			LittleEndian.writeIntTo(arr.count, out);
			if (arr.values != null && arr.values.length > 0)
				for (int v = 0; v != arr.values.length; v++)
					LittleEndian.writeIntTo(arr.values[v], out);
		}
	}
}
