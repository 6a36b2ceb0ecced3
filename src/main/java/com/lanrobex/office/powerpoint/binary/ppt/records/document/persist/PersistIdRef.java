/*
 * Keeps the 20-byte body raw and writes it back unchanged after the header; the two getters decode
 * little-endian ints from it on demand, the persist id at offset 0 and the slide id at offset 12.
 */
package com.lanrobex.office.powerpoint.binary.ppt.records.document.persist;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.AtomRecord;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The slide persist atom, record type 1011: the persist id of a slide, master or notes page, its
 * flags, the number of text placeholders that follow it and its slide id (the id other records
 * refer to it by). 20 bytes follow the header.
 */
public final class PersistIdRef extends AtomRecord {
	private final byte[] body = new byte[20];

	public PersistIdRef(byte[] source, int start, int len) {
		readHeader(source, start);
		// A body shorter than 20 bytes leaves zeros, so a missing field reads as 0; bytes past the
		// twentieth are not kept or written.
		System.arraycopy(source, start + 8, body, 0, Math.min(body.length, Math.max(0, len - 8)));
	}

	public final int getPersistId() {
		return LittleEndian.readInt(body, 0);
	}

	/** The slide id, by which slides name their master and their notes. */
	public final int getRefId() {
		return LittleEndian.readInt(body, 12);
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeHeader(out);
		out.write(body);
	}
}
