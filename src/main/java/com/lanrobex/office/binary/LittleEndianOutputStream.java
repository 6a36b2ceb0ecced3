/*
 * Writes little-endian primitives to a wrapped OutputStream, splitting each value into bytes and
 * sending the lowest first; writeLong and writeDouble build on writeInt. Each IOException is
 * rethrown as an unchecked RuntimeException.
 */
package com.lanrobex.office.binary;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class LittleEndianOutputStream extends FilterOutputStream
		implements LittleEndianOutput {
	

	public LittleEndianOutputStream(OutputStream out) {
		super(out);
	}

	@Override
	public final void writeByte(int b) {
		try {
			out.write(b);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}	
	}
	
	@Override
	public final void writeDouble(double d) {
		writeLong(Double.doubleToLongBits(d));
	}
	
	@Override
	public final void writeInt(int i) {
		int b1 = (i >>> 24) & 0xFF;
		int b2 = (i >>> 16) & 0xFF;
		int b3 = (i >>> 8) & 0xFF;
		int b4 = (i >>> 0) & 0xFF;

		try {
			// Lowest byte first: 0x04030201 is written as 01 02 03 04.
			out.write(b4);
			out.write(b3);
			out.write(b2);
			out.write(b1);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}		
	}
	
	@Override
	public final void writeLong(long v) {
		// The low 32 bits go out first and the high 32 bits second, which keeps the whole long
		// little-endian.
		writeInt((int) (v >> 0));
		writeInt((int) (v >> 32));
	}
	
	@Override
	public final void writeShort(int v) {
		// Only the low 16 bits of v are written; any higher bits are dropped.
		int b2 = (v >>> 8) & 0xFF;
		int b1 = (v >>> 0) & 0xFF;

		try {
			out.write(b1);
			out.write(b2);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public final void write(byte[] b) {
		try {
			super.write(b);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public final void write(byte[] b, int off, int len) {
		try {
			super.write(b, off, len);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

}
