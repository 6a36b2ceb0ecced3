/*
 * Holds a type-4000 record whose body is raw text bytes. Parsing copies recLen bytes and decodes
 * them as UTF-16, while setText encodes the string at two bytes per character and updates length.
 * writeTo always takes recLen from the byte array.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.bytes.TextCodec;
import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Record (type 4000) that holds text as raw bytes.
 */
public final class TextRecord extends Record2
{
	// TextRecord data

	/**
	 * bytes (variable): raw text bytes, two per character when set through {@link #setText(String)}.
	 */
	public byte[] bytes;

	private String text;

	/**
	 * Create a brand new, empty instance of TextRecord.
	 * 
	 * Header: recVer (4 bits): 0x0. recInstance (12 bits): 0x000. recType (2 bytes): 4000. recLen (4 bytes): the
	 * size, in bytes, of the text.
	 */
	public TextRecord()
	{
		super();

		version = 0;
		recordType = 4000;

		this.bytes = new byte[0];
	}

	public TextRecord(byte[] data, int offset, int len)
	{
		super();

		this.readHeader(data, offset);
		int currentPos = offset + 8;

		this.bytes = new byte[this.length];
		System.arraycopy(data, currentPos, this.bytes, 0, this.bytes.length);

		// The decoded string is cached so getText does not decode again; a new record returns null
		// until setText is called.
		this.text = TextCodec.readUtf16(this.bytes);
	}

	public final void setText(String text)
	{
		this.bytes = new byte[text.length() * 2];
		TextCodec.writeUtf16(text, this.bytes, 0);
		this.text = text;

		// Keeps length in step with the bytes; for example, "Hi" gives 4 bytes and length 4.
		this.length = this.bytes.length;
	}

	public final String getText()
	{
		return text;
	}

	@Override
	public final void writeTo(OutputStream outputStream) throws IOException
	{
		writeShort(version, outputStream);
		writeShort(recordType, outputStream);
		// The length written here is the array size, not the length field.
		writeInt(bytes.length, outputStream);

		outputStream.write(this.bytes);
	}
}
