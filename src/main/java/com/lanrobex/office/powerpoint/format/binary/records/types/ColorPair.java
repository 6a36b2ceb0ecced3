/*
 * Reads two little-endian ints from the start of an array of at least 8 bytes; the empty
 * constructor leaves both at 0.
 */
package com.lanrobex.office.powerpoint.format.binary.records.types;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;

/**
 * Two 4-byte values stored one after the other, little-endian.
 */
public final class ColorPair {
	public int first;
	public int second;

	public ColorPair() {
	}

	public ColorPair(byte[] data) {
		this.first = LittleEndian.readInt(data, 0);
		this.second = LittleEndian.readInt(data, 4);
	}
}
