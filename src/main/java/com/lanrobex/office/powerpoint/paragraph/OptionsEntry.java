/*
 * Pairs a 4-byte tag with a RecordTail; read parses both from a buffer and returns how many bytes
 * they took, and write emits them in the same order.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import java.io.IOException;
import java.io.OutputStream;

public final class OptionsEntry
{
	private int tag;
	private RecordTail options;

	public final int read(byte in[], int start)
	{
		int pos = start;
		tag = LittleEndian.readInt(in, pos);
		pos += 4;

		options = new RecordTail();
		int len = options.read(in, pos);
		// Adds the 4 tag bytes to the tail's own byte count.
		return len + 4;
	}

	public OptionsEntry()
	{
		tag = 0;
		options = new RecordTail();
	}

	public OptionsEntry(int tab, RecordTail o)
	{
		tag = tab;
		options = o;
	}

	public final void write(OutputStream out) throws IOException
	{
		LittleEndian.writeIntTo(tag, out);
		options.write(out);
	}
}
