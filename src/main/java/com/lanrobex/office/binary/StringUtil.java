package com.lanrobex.office.binary;

import java.io.UnsupportedEncodingException;

/**
 * Provides handy methods for working with strings
 * 
 */
public final class StringUtil {
	
	/**
	 * Reads a string of <tt>length</tt> characters from the input stream,
	 * which is stored as ISO-8859-1 characters, but returned as a (unicode)
	 * java String (which is UTF-16)
	 */
	public static String readLatin1(LittleEndianInput in, int length) {
		char[] buf = new char[length];
		for (int i=0; i<buf.length; i++) {
			// Each byte 0 to 255 becomes the char with the same code, which is exactly ISO-8859-1.
			buf[i] = (char) in.readUnsignedByte();
		}
		return new String(buf);
	}

	/**
	 * Reads a string of <tt>length</tt> (number of chars) from the input stream,
	 * which is stored as LITTLE ENDIAN 16-bit unicode.
	 */
	public static String readUtf16(LittleEndianInput in, int length) {
		char[] buf = new char[length];
		for (int i=0; i<buf.length; i++) {
			// length counts 16-bit units, so a surrogate pair is two units and is kept as read.
			buf[i] = (char) in.readUnsignedShort();
		}
		return new String(buf);
	}

	/**
	 * Reads a 16-bit character count and a flag byte from the input stream,
	 * then the string, either compressed (ISO-8859-1) or uncompressed (UTF-16LE).
	 */
	public static String readString(LittleEndianInput in) {
		int length = in.readUnsignedShort();
		byte b = in.readByte();
		// Only bit 0 of the flag byte is tested; other bits are ignored.
		boolean unCompressed = ((b & 0x01) != 0);
		return unCompressed
			? readUtf16(in, length)
			: readLatin1(in, length);
	}

	public static String readStringOfLength(LittleEndianInput in, int length) {
		byte b = in.readByte();
		boolean unCompressed = ((b & 0x01) != 0);
		return unCompressed
				? readUtf16(in, length)
				: readLatin1(in, length);
	}
	/**
	 * Writes the character count, a flag byte and the string data,
	 * as UTF-16LE if needed, else as ISO-8859-1.
	 */
	public static void writeString(LittleEndianOutput out, String string) {
		int nChars = string.length();
		// writeShort keeps the low 16 bits, so readString reads back the count only for strings of
		// up to 65535 chars.
		out.writeShort(nChars);
		boolean useUTF16 = needsUtf16(string);
		out.writeByte(useUTF16 ? 0x01 : 0x00);
		if (useUTF16) {
			writeUtf16(string, out);
		} else {
			writeLatin1(string, out);
		}
	}
	
	/**
	 * Writes a flag byte and the string data like {@link #writeString},
	 * but without the length prefix.
	 */
	public static void writeFlaggedString(LittleEndianOutput out, String str) {
		boolean useUTF16 = needsUtf16(str);
		out.writeByte(useUTF16 ? 0x01 : 0x00);
		if (useUTF16) {
			writeUtf16(str, out);
		} else {
			writeLatin1(str, out);
		}
	}
	
	public static int sizeOf(String str) {
		int nChars = str.length();
		// 3 covers the 2-byte count and the flag byte: "abc" gives 6, two chars with one above
		// 0xFF give 7.
		return (needsUtf16(str) ? 2 * nChars : nChars) + 3;
	}
	
	public static void writeLatin1(String string, LittleEndianOutput out) {
		byte[] bytes;
		try {
			bytes = string.getBytes("ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		out.write(bytes);		
	}
	
	public static void writeUtf16(String string, LittleEndianOutput out) {
		byte[] bytes;
		try {
			bytes = string.getBytes("UTF-16LE");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		out.write(bytes);
	}

	/**
	 * Checks whether the string contains characters above 0xFF
	 *
	 * @param str string to check
	 * @return <tt>true</tt> if any character is above 0xFF, <tt>false</tt> for null
	 */
	public static boolean needsUtf16(String str) {
		if (str == null) {
			return false;
		}

		for (int i=0; i<str.length(); i++) {
			// Chars up to 0xFF all fit the one-byte ISO-8859-1 form.
			if (str.charAt(i) > 0xFF) {
				return true;
			}
		}
		return false;
	}
}
