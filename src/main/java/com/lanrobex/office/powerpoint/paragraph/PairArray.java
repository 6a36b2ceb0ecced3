/*
 * Holds a count and an array of ShortPair values, and serializes them as a short count followed by
 * two shorts for each pair.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import java.io.IOException;
import java.io.OutputStream;

public final class PairArray {
	public short count;
	public ShortPair[] pairs;

	public PairArray() {
		this.count = 0;
		this.pairs = new ShortPair[0];
	}

	public PairArray(final short c, final ShortPair[] array) {
		this.count = c;
		// The new array has exactly c slots, so array must hold at least c pairs.
		System.arraycopy(array, 0, this.pairs = new ShortPair[c], 0, c);
	}

	public final short getCount() {
		return this.count;
	}

	public final ShortPair[] getStops() {
		return this.pairs;
	}

	public final void write(final OutputStream os) throws IOException {
		LittleEndian.writeShortTo(this.count, os);
		// With no pairs, only the 2-byte count is written. Otherwise count pairs follow, 2 + 4 *
		// count bytes in all, for example 14 bytes for three pairs.
		if (this.pairs != null && this.pairs.length > 0) {
			for (int i = 0; i != this.count; ++i) {
				final ShortPair pair = this.pairs[i];
				LittleEndian.writeShortTo(pair.first, os);
				LittleEndian.writeShortTo(pair.second, os);
			}
		}
	}
}
