/*
 * Parses a type-4010 record whose body is a run of OptionsEntry items, keeps them in an array that
 * addEntry grows one slot at a time, and writes them back after an 8-byte header whose length
 * field is filled in once the body size is known.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public final class OptionsListContainer extends Record2
{
	private OptionsEntry[] entries;

	public OptionsListContainer()
	{
		version = 0;
		recordType = 4010;

		entries = new OptionsEntry[0];
	}

	public OptionsListContainer(byte in[], int start, int len)
	{
		int pos = start;
		readHeader(in, pos);
		pos += 8;

		len = length;

		int cur = 0;
		ArrayList<OptionsEntry> vec = new ArrayList<OptionsEntry>();

		// Consumes entries until the byte sizes returned by read reach the header length; a length
		// of zero yields an empty array.
		while (cur < len)
		{
			OptionsEntry entry = new OptionsEntry();
			int entry_len = entry.read(in, pos);

			cur += entry_len;
			pos += entry_len;

			vec.add(entry);
		}

		entries = vec.toArray(new OptionsEntry[vec.size()]);
	}

	public final void addEntry(OptionsEntry entry)
	{
		if (entries == null)
		{
			entries = new OptionsEntry[1];
			entries[0] = entry;
		}
		else
		{
			// Appends by copying into an array one slot longer, so entries keep insertion order.
			OptionsEntry temp[] = new OptionsEntry[entries.length + 1];
			System.arraycopy(entries, 0, temp, 0, entries.length);
			temp[entries.length] = entry;
			entries = temp;
		}
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		LittleEndian.writeShortTo(version, baos);
		LittleEndian.writeShortTo(recordType, baos);

		// placeholder for the record length, patched below
		baos.write(new byte[4]);

		if (entries != null && entries.length > 0)
			for (int e = 0; e != entries.length; e++)
			{
				OptionsEntry entry = entries[e];
				entry.write(baos);
			}

		byte buf[] = baos.toByteArray();
		// An entry whose tail has only flag bit 1 takes 4 + 4 + 2 = 10 bytes, so one such entry
		// gives a stored length of 10.
		LittleEndian.writeInt(buf, 4, buf.length - 8);
		out.write(buf);
	}
}
