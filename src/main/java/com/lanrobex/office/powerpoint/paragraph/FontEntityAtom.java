/*
 * Holds the body of a font entity atom as a fixed 68-byte buffer copied at construction. Each
 * getter decodes one field from a fixed offset: the name in bytes 0 to 63, then the character set,
 * the flags and the pitch-and-family byte. writeTo emits the header followed by exactly these 68
 * bytes.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Font entity atom (type 4023) of a font collection: the face name (32 UTF-16 characters, ended
 * by the first NUL), the character set, the embedding and font-type flags and the pitch and
 * family byte. The recInstance of the header is the index by which text runs refer to the font.
 */
public final class FontEntityAtom extends Record2
{
	private byte[] data;

	public FontEntityAtom(byte[] source, int offset, int len)
	{
		super();
		this.readHeader(source, offset);
		// A body shorter than 68 bytes leaves the tail zero, so missing fields read as 0, and a
		// longer body is cut to 68. A len below 8 gives a negative count, and arraycopy throws.
		data = new byte[68];
		System.arraycopy(source, offset + 8, data, 0, Math.min(len - 8, data.length));
	}

	public final String getName()
	{
		int end = 0;
		// Steps one UTF-16 code unit at a time and stops at the first 0,0 pair or at byte 64:
		// bytes 41 00 72 00 00 00 give end 4 and the name "Ar".
		while (end < 64 && (data[end] != 0 || data[end + 1] != 0))
		{
			end += 2;
		}
		try
		{
			return new String(data, 0, end, "UTF-16LE");
		}
		catch (UnsupportedEncodingException e)
		{
			// Every Java runtime supports UTF-16LE, so this branch does not run in practice.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The character set (lfCharSet).
	 */
	public final int getCharSet()
	{
		return data[64] & 0xFF;
	}

	/**
	 * Whether the embedded copy of the font is a subset (fEmbedSubsetted).
	 */
	public final boolean isEmbedSubsetted()
	{
		return (data[65] & 0x01) != 0;
	}

	/**
	 * The pitch: the low two bits of lfPitchAndFamily (0 default, 1 fixed, 2 variable).
	 */
	public final int getPitch()
	{
		return data[67] & 0x03;
	}

	/**
	 * The family: the high four bits of lfPitchAndFamily (0 don't care to 5 decorative).
	 */
	public final int getFamily()
	{
		return (data[67] >> 4) & 0x0F;
	}

	/**
	 * The font index, stored as the recInstance of the header.
	 */
	public final int getFontIndex()
	{
		// Version 0x0030 gives index 3.
		return (version >> 4) & 0x0FFF;
	}

	@Override
	public final void writeTo(OutputStream outputStream) throws IOException
	{
		this.writeHeader(outputStream);
		outputStream.write(data);
	}
}
