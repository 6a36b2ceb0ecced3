/*
 * Reads one little-endian int after the header and writes the header followed by that int.
 */
package com.lanrobex.office.powerpoint.format.ppt.records.docinfo.slideinfo;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.AtomRecord;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The bookmark seed atom, record type 2025: the id the next bookmark of the presentation takes.
 */
public final class SlideInfoValue extends AtomRecord {
	private final int value;

	public SlideInfoValue(byte[] source, int start, int len) {
		readHeader(source, start);
		// Always reads four bytes, whatever length the header gives.
		value = LittleEndian.readInt(source, start + 8);
	}

	public final int getValue() {
		return value;
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeHeader(out);
		// The body written is always four bytes, while the header keeps the length it was read
		// with.
		writeInt(value, out);
	}
}
