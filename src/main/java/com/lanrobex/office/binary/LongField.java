package com.lanrobex.office.binary;

/**
 * Wraps an 64-bit <tt>long</tt> word at a given offset within a byte array.
 * 
 */
public final class LongField {
	private final int offset;
	private long value;
	
	/**
	 * Only negative offsets are rejected here.
	 */
	private LongField(int offset) throws ArrayIndexOutOfBoundsException {
		if(offset < 0) {
			throw new ArrayIndexOutOfBoundsException("Illegal offset: " + offset);
		}
		this.offset = offset;
		// value and underlying data are initially 0
	}

	/**
	 * Writes initialValue at the given offset of data.
	 * @param data the data buffer to wrap
	 */
	public LongField(int offset, long initialValue, byte[] data) throws ArrayIndexOutOfBoundsException {
		// data must hold at least offset + 8 bytes or the stores throw
		// ArrayIndexOutOfBoundsException.
		this(offset);
		value = initialValue;
		// The value is stored low byte first into data[offset] through data[offset + 7].
		data[this.offset + 0] = (byte) (value >>> 0 & 0xFF);
		data[this.offset + 1] = (byte) (value >>> 8 & 0xFF);
		data[this.offset + 2] = (byte) (value >>> 16 & 0xFF);
		data[this.offset + 3] = (byte) (value >>> 24 & 0xFF);
		data[this.offset + 4] = (byte) (value >>> 32 & 0xFF);
		data[this.offset + 5] = (byte) (value >>> 40 & 0xFF);
		data[this.offset + 6] = (byte) (value >>> 48 & 0xFF);
		data[this.offset + 7] = (byte) (value >>> 56 & 0xFF);
	}
	
	@Override
	public final String toString() {
		return String.valueOf(value);
	}
}
