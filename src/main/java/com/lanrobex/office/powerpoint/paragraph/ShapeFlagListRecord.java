/*
 * Models a type-4018 record holding a count and a list of FlagsEntry items, each wrapping one
 * PropertyFlagSet. New records size the list from the type, while parsed ones take the count from
 * the data and read each flag set in turn. writeTo buffers the count and the sets so recLen can be
 * patched last.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ShapeFlagListRecord extends Record2
{

	private short entryCount;
	private FlagsEntry[] entries;

	public ShapeFlagListRecord(int type)
	{
		super();

		version = 0;
		recordType = 4018;
		setRecordInstance(type);

		// Types 0 and 6 give one entry, types 1, 2, 4, 5, 7 and 8 give five, and any other type
		// gives none.
		switch (type)
		{
			case 0:
				entryCount = 1;
				break;
			case 1:
				entryCount = 5;
				break;
			case 2:
				entryCount = 5;
				break;
			case 4:
				entryCount = 5;
				break;
			case 5:
				entryCount = 5;
				break;
			case 6:
				entryCount = 1;
				break;
			case 7:
				entryCount = 5;
				break;
			case 8:
				entryCount = 5;
				break;
			default:
				break;
		}// switch (type)

		entries = new FlagsEntry[entryCount];

		for (int i = 0; i != entryCount; ++i)
			entries[i] = new FlagsEntry(type, i);
	}

	public ShapeFlagListRecord(byte[] data, int off, int len)
	{
		super();

		this.readHeader(data, off);
		off += 8;

		this.entryCount = LittleEndian.readShort(data, off);
		off += 2;

		this.entries = new FlagsEntry[entryCount];

		for (int i = 0; i != entryCount; ++i)
		{

			PropertyFlagSet flags = new PropertyFlagSet();
			// Flag sets range from 4 to 12 bytes, so each returned size is what moves the offset
			// to the next set.
			off += flags.readFrom(data, off);

			entries[i] = new FlagsEntry(flags);
		}
	}

	@Override
	public final void writeTo(OutputStream outputStream) throws IOException
	{
		final ByteArrayOutputStream bos = new ByteArrayOutputStream();

		LittleEndian.writeShortTo(version, bos);
		LittleEndian.writeShortTo(recordType, bos);

		bos.write(new byte[4]);

		LittleEndian.writeShortTo(entryCount, bos);

		// Only entryCount items are written, so the count and the array length must agree.
		if (entries != null && entries.length > 0)
		{
			for (int i = 0; i != entryCount; ++i)
			{

				FlagsEntry entry = entries[i];
				entry.flags.writeTo(bos);
			}

		}// if (entries != null && entries.length > 0)

		final byte[] buffer = bos.toByteArray();

		// recLen covers the count and all the sets; a count of 1 with one 4-byte set gives recLen
		// 6.
		LittleEndian.writeInt(buffer, 4, buffer.length - 8);

		outputStream.write(buffer);
	}

}
