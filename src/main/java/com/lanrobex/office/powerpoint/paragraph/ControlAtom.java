/*
 * Builds and serializes a type-4004 record whose body is one PropertySet placed right after the
 * 8-byte header. New records start from a preset property set, and parsed records read the set
 * from offset + 8. writeTo buffers the whole record so the length can be filled in last.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record (type 4004) that holds a single {@link PropertySet}.
 */
public final class ControlAtom extends Record2
{
	/**
	 * Property set stored after the record header.
	 */
	private PropertySet propertySet;

	/**
	 * Create a brand new instance with a default property set.
	 * <p/>
	 * recVer (4 bits): 0x0. recInstance (12 bits): 0x000. recType (2 bytes): 4004. recLen (4 bytes): computed when
	 * the record is written.
	 */
	public ControlAtom()
	{

		super();

		version = 0;
		recordType = 4004;

		propertySet = new PropertySet();
		propertySet.setAttrD(((short) 0));
		propertySet.setFlag(0x80, true);
		// Assigning flags directly replaces the whole flags word, including whatever setFlag(0x80,
		// true) set just above; the final word is 0x400080, which keeps bit 0x80 set either way.
		propertySet.flags = 0x400080;

	}

	public ControlAtom(byte[] data, int offset, int len)
	{
		super();

		this.readHeader(data, offset);
		final int recordLength = this.length;

		propertySet = new PropertySet(data, offset + 8);
	}

	@Override
	public final void writeTo(OutputStream outputStream) throws IOException
	{
		final ByteArrayOutputStream bos = new ByteArrayOutputStream();

		LittleEndian.writeShortTo(version, bos);
		LittleEndian.writeShortTo(recordType, bos);

		// Four zero bytes hold the recLen slot until the body size is known.
		bos.write(new byte[4]);

		propertySet.write(bos);

		final byte[] buffer = bos.toByteArray();

		// recLen is the buffer size minus the 8 header bytes; a 12-byte property set gives a
		// 20-byte buffer and recLen 12.
		LittleEndian.writeInt(buffer, 4, buffer.length - 8);

		outputStream.write(buffer);
	}

}
