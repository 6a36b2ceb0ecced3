/*
 * Reads four bytes as unsigned values from 0 to 255 and writes them back in the same order. The
 * byte constructor needs an array of at least 4 bytes.
 */
package com.lanrobex.office.powerpoint.format.binary.records.types;

import java.io.IOException;
import java.io.OutputStream;

/**
 * a 4-byte colour reference inside a record body: red, green and blue, then the index of a colour
 * scheme entry (0xFE when the rgb value is used as given)
 */
public final class AtomId {

	public int red;
	public int green;
	public int blue;
	public int index;

	public AtomId() {
	}

	public AtomId(byte[] data) {
		// Masking with 0xFF turns a stored byte such as -1 into 255.
		red = data[0] & 0xFF;
		green = data[1] & 0xFF;
		blue = data[2] & 0xFF;
		index = data[3] & 0xFF;
	}

	public final void writeTo(OutputStream out) throws IOException {
		// OutputStream.write keeps only the low 8 bits, so a field set above 255 loses its high
		// bits.
		out.write(red);
		out.write(green);
		out.write(blue);
		out.write(index);
	}
}
