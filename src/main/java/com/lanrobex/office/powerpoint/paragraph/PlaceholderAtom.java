/*
 * Models a type-4003 record holding a count and an array of ParagraphPreset entries, keyed by a
 * placeholder type stored in the record instance. The type constructor picks a name and an entry
 * count from a fixed table. The parsing constructor reads the count and then, for each entry, an
 * optional level, a ParagraphProperties and a PropertySet, advancing the offset by each part's
 * returned size. writeTo mirrors that layout in a buffer and patches recLen at the end.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class PlaceholderAtom extends Record2
{
	/**
	 * Type-name (String, not serialized)
	 */
	private String typeName;

	/**
	 * Entry count
	 */
	private short entryCount;

	/**
	 * Entries
	 */
	private ParagraphPreset[] entries;

	/**
	 * Create a brand new instance of PlaceholderAtom.
	 * <p/>
	 * Header: recVer (4 bits): 0x0. recInstance (12 bits): the given type. recType (2 bytes): 4003. recLen (4 bytes):
	 * computed when the record is written.
	 * 
	 * @param type
	 *            (int) text preset type
	 */
	public PlaceholderAtom(int type)
	{
		super();

		version = 0;
		setRecordInstance(type);
		recordType = 4003;

		// Types 0 and 6 get one entry, and types 1, 2, 4, 5, 7 and 8 get five; any other type
		// leaves typeName null and entryCount 0, which gives an empty array.
		switch (type)
		{
		// Title
			case 0:
				typeName = "Title";
				entryCount = 1;
				break;
			// Body
			case 1:
				typeName = "Body";
				entryCount = 5;
				break;
			// notes
			case 2:
				typeName = "Notes";
				entryCount = 5;
				break;
			// Other
			case 4:
				typeName = "Other";
				entryCount = 5;
				break;
			// CenterBody
			case 5:
				typeName = "CenterBody";
				entryCount = 5;
				break;
			// CenterTitle
			case 6:
				typeName = "CenterTitle";
				entryCount = 1;
				break;
			// HalfBody
			case 7:
				typeName = "HalfBody";
				entryCount = 5;
				break;
			// QuarterBody
			case 8:
				typeName = "QuarterBody";
				entryCount = 5;
				break;
			default:
				break;
		}// switch (type)

		entries = new ParagraphPreset[entryCount];

		for (int i = 0; i != entryCount; ++i)
			entries[i] = new ParagraphPreset(type, i);
	}

	public PlaceholderAtom(byte[] data, int off, int len)
	{
		super();

		this.readHeader(data, off);

		// The type is version >> 4, the same value getPlaceholderType returns; only the name
		// depends on it here, and unknown types leave the name null.
		switch ((short) (version >> 4))
		{
		// Title
			case 0:
				typeName = "Title";
				break;
			// Body
			case 1:
				typeName = "Body";
				break;
			// notes
			case 2:
				typeName = "Notes";
				break;
			// Other
			case 4:
				typeName = "Other";
				break;
			// CenterBody
			case 5:
				typeName = "CenterBody";
				break;
			// CenterTitle
			case 6:
				typeName = "CenterTitle";
				break;
			// HalfBody
			case 7:
				typeName = "HalfBody";
				break;
			// QuarterBody
			case 8:
				typeName = "QuarterBody";
				break;
			default:
				break;
		}

		off += 8; // Skip header

		// The count comes from the data rather than from the type table, so a parsed record may
		// hold any number of entries.
		this.entryCount = LittleEndian.readShort(data, off);

		entries = new ParagraphPreset[this.entryCount];

		final short type = (short) (version >> 4);
		off += 2;

		for (int i = 0; i != this.entryCount; ++i)
		{
			short level = 0;

			// Types 5 and above store a level before each entry
			if (type >= 5)
			{
				level = LittleEndian.readShort(data, off);
				off += 2;
			}

			ParagraphProperties paragraph = new ParagraphProperties();
			// Each part reports how many bytes it consumed, and that is the only way to find where
			// the next part starts.
			off += paragraph.read(data, off);

			PropertySet characterProperties = new PropertySet();
			off += characterProperties.parse(data, off);

			// Types below 5 carry no level in the data, so their entries get level 0.
			entries[i] = new ParagraphPreset(level, paragraph, characterProperties);

		}
	}

	/**
	 * @return the number of entries in this record
	 */
	public final short getEntryCount()
	{
		return entryCount;
	}

	/**
	 * @return array of {@link ParagraphPreset}
	 */
	public final ParagraphPreset[] getEntries()
	{
		return entries;
	}

	public final int getPlaceholderType()
	{
		return (short) (version >> 4);
	}

	@Override
	public final void writeTo(OutputStream outputStream) throws IOException
	{
		final ByteArrayOutputStream bos = new ByteArrayOutputStream();

		LittleEndian.writeShortTo(version, bos);
		LittleEndian.writeShortTo(recordType, bos);

		bos.write(new byte[4]);

		LittleEndian.writeShortTo(entryCount, bos);

		final short type = (short) (version >> 4);

		// The loop runs entryCount times, so entries must hold at least entryCount items; with a
		// null or empty array only the count is written.
		if (entries != null && entries.length > 0)
		{
			for (int i = 0; i != entryCount; ++i)
			{
				// The level is written only for types 5 and above, mirroring the parsing
				// constructor so a record that was read writes back the same layout.
				if (type >= 5)
					LittleEndian.writeShortTo(entries[i].level, bos);

				entries[i].paragraph.write(bos);
				entries[i].characterProperties.write(bos);

			}

		}// if (entries != null && entries.length > 0)

		final byte[] buffer = bos.toByteArray();

		// recLen covers everything after the 8-byte header, count included; a 2-byte count plus 40
		// bytes of entries gives a 50-byte buffer and recLen 42.
		LittleEndian.writeInt(buffer, 4, buffer.length - 8);

		outputStream.write(buffer);
	}

}
