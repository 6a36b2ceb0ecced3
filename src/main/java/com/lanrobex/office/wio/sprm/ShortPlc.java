/*
 * A position table whose entries are single 16-bit values. The base constructor counts each entry
 * as 2 bytes plus a position, and values then holds one short per entry, read straight after the
 * positions.
 */
package com.lanrobex.office.wio.sprm;

import com.lanrobex.office.wio.anchor.SectorStreamReader;

import java.io.IOException;

public final class ShortPlc extends Plc {
	short[] values;

	public ShortPlc(SectorStreamReader reader, int sizeInBytes)
			throws IOException {
		super(reader, sizeInBytes);
		int count = getCount();
		values = new short[count];
		for (int i = 0; i < count; ++i) {
			// read it
			short p = reader.readShort();
			// add
			values[i] = p;
		}
	}

	@Override
	public final int getEntrySize() {
		return 2;
	}
}
