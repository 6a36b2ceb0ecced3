/*
 * Copies the record body when constructed and decodes it into entries with running positions.
 * writeTo emits the stored body as read, so the entries are only a read-only view of it.
 */
package com.lanrobex.office.powerpoint.hslf.record.model.text;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.AtomRecord;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The master text properties, record type 4002: runs of a character count (4 bytes) and an indent
 * level (2 bytes) that give the master style level of each stretch of a text.
 */
public final class ParagraphRunList extends AtomRecord {
	private final byte[] body;
	private final ParagraphRunEntry[] entries;

	public ParagraphRunList(byte[] source, int start, int len) {
		readHeader(source, start);
		body = new byte[Math.max(0, len - 8)];
		System.arraycopy(source, start + 8, body, 0, body.length);
		// Trailing bytes that do not fill a six-byte run stay in body but get no entry; a 20-byte
		// record gives a 12-byte body and two entries.
		entries = new ParagraphRunEntry[body.length / 6];
		int position = 0;
		for (int i = 0; i < entries.length; i++) {
			// Counts are summed, so counts 5 and 3 give positions 5 and 8.
			position += LittleEndian.readInt(body, i * 6);
			entries[i] = new ParagraphRunEntry(position, LittleEndian.readShort(body, i * 6 + 4));
		}
	}

	public final ParagraphRunEntry[] getEntries() {
		return entries;
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeHeader(out);
		out.write(body);
	}
}
