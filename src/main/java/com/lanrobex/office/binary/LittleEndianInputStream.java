/*
 * Reads little-endian primitives from a wrapped InputStream, pulling one byte at a time with
 * in.read() and assembling multi-byte values low byte first; readByte, readShort and readDouble
 * reuse the unsigned and long readers. Each IOException is rethrown as an unchecked
 * RuntimeException, and a stream that ends inside any value raises RuntimeException("Unexpected
 * end-of-file") through checkNotEof.
 */
package com.lanrobex.office.binary;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Same as {@link java.io.DataInputStream} but does Little Endian conversion of
 * multi-byte values
 * 
 */
public final class LittleEndianInputStream extends FilterInputStream
		implements LittleEndianInput {

	public LittleEndianInputStream(InputStream in) {
		super(in);
	}

	@Override
	public final int available() {
		try {
			return super.available();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public final byte readByte() {
		// Narrows the unsigned result, so a stored 0xFF comes back as -1.
		return (byte) readUnsignedByte();
	}

	@Override
	public final int readUnsignedByte() {
		int ch;
		try {
			ch = in.read();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		checkNotEof(ch);
		return ch;
	}

	@Override
	public final double readDouble() {
		return Double.longBitsToDouble(readLong());
	}

	@Override
	public final int readInt() {
		int ch1;
		int ch2;
		int ch3;
		int ch4;

		try {
			ch1 = in.read();
			ch2 = in.read();
			ch3 = in.read();
			ch4 = in.read();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

		// read() returns -1 at end of stream, and -1 has every bit set, so the OR of the bytes is
		// negative whenever any one of them hit the end.
		checkNotEof(ch1 | ch2 | ch3 | ch4);

		// Low byte first: the bytes 01 02 03 04 give 0x04030201.
		return ((ch1 << 0) + (ch2 << 8) + (ch3 << 16) + (ch4 << 24));
	}

	@Override
	public final long readLong() {
		int ch1;
		int ch2;
		int ch3;
		int ch4;
		int ch5;
		int ch6;
		int ch7;
		int ch8;

		try {
			ch1 = in.read();
			ch2 = in.read();
			ch3 = in.read();
			ch4 = in.read();
			ch5 = in.read();
			ch6 = in.read();
			ch7 = in.read();
			ch8 = in.read();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

		checkNotEof(ch1 | ch2 | ch3 | ch4 | ch5 | ch6 | ch7 | ch8);

		// Each byte is widened to long before shifting, because an int shift count is taken mod 32
		// and ch5 << 32 would leave ch5 unshifted.
		return (((long) ch1 << 0) + ((long) ch2 << 8) + ((long) ch3 << 16)
				+ ((long) ch4 << 24) + ((long) ch5 << 32) + ((long) ch6 << 40)
				+ ((long) ch7 << 48) + ((long) ch8 << 56));
	}

	@Override
	public final short readShort() {
		return (short) readUnsignedShort();
	}

	@Override
	public final int readUnsignedShort() {
		int ch1;
		int ch2;
		try {
			ch1 = in.read();
			ch2 = in.read();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

		checkNotEof(ch1 | ch2);

		return (ch1 << 0) + (ch2 << 8);
	}

	private static void checkNotEof(int ch) {
		if (ch < 0) {
			throw new RuntimeException("Unexpected end-of-file");
		}
	}

	@Override
	public final void readFully(byte[] buf) {
		readFully(buf, 0, buf.length);
	}

	@Override
	public final void readFully(byte[] buf, int off, int len) {
		int i = off;
		int max = off + len;
		while (i < max) {

			int ch;
			try {
				ch = in.read();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}

			// If the stream ends partway, the bytes already stored stay in buf when the exception
			// is thrown.
			checkNotEof(ch);
			buf[i] = (byte) ch;
			i++;
		}
	}

}
