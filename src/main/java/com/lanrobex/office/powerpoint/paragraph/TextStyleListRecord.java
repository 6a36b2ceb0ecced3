/*
 * Builds and serializes a type-4013 record: a short entry count followed by that many
 * TextStyleEntry items, each a RecordHeader then an IntPropertySet. The type constructor fills the
 * list with fresh entries sized by a fixed table. The parsing constructor takes the count from the
 * data and walks the entries by the sizes each part reports. writeTo buffers the body so recLen
 * can be filled in once it is known.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Record (type 4013) that holds a list of {@link TextStyleEntry} items.
 */
public final class TextStyleListRecord extends Record2
{
	private short entryCount;
	private TextStyleEntry[] entries;

	/**
	 * Create a brand new instance of TextStyleListRecord.
	 * <p/>
	 * Header: recVer (4 bits): 0x0. recInstance (12 bits): the given type. recType (2 bytes): 4013. recLen (4 bytes):
	 * computed when the record is written.
	 * 
	 * @param type
	 *            (int) text preset type
	 */
	public TextStyleListRecord(int type)
	{
		super();

		version = 0;
		recordType = 4013;
		setRecordInstance(type);

		// Types 0 and 6 give one entry, and types 1, 2, 4, 5, 7 and 8 give five; other types leave
		// entryCount at 0 and the array empty.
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

		entries = new TextStyleEntry[entryCount];

		for (int i = 0; i != entryCount; ++i)
			entries[i] = new TextStyleEntry(type, i);

	}
	
	public TextStyleListRecord(byte[] data, int off, int len)
	{
		super();

		this.readHeader(data, off);
		off += 8;

		this.entryCount = LittleEndian.readShort(data, off);
		off += 2;

		this.entries = new TextStyleEntry[entryCount];

		for (int i = 0; i != entryCount; ++i)
		{

			RecordHeader header = new RecordHeader();
			// Both readers return their byte counts; the IntPropertySet alone is 4 or 8 bytes, so
			// the offset can only be advanced from these sizes.
			off += header.readFrom(data, off);

			IntPropertySet intFlags = new IntPropertySet();
			off += intFlags.readFrom(data, off);

			entries[i] = new TextStyleEntry(header, intFlags);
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

		// The loop is bounded by entryCount, which must not exceed the array length; a null or
		// empty array writes only the count.
		if (entries != null && entries.length > 0)
		{
			for (int i = 0; i != entryCount; ++i)
			{

				TextStyleEntry entry = entries[i];
				entry.flags.writeTo(bos);
				entry.intFlags.writeTo(bos);

			}//for (int i = 0; i != entryCount; ++i)

		}// if (entries != null && entries.length > 0)

		final byte[] buffer = bos.toByteArray();

		// recLen excludes the 8-byte header; for example, a 40-byte buffer gives recLen 32.
		LittleEndian.writeInt(buffer, 4, buffer.length - 8);

		outputStream.write(buffer);
	}

}
