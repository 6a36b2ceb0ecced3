/*
 * Record of type 4012 whose body is a series of TripleEntry items, each stored as a RecordHeader,
 * an IntPropertySet and a RecordTail back to back. The parsing constructor reads triples until
 * their combined sizes reach the header length. writeTo serializes them in the same order and
 * patches the length afterwards.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public final class TripleEntryList extends Record2 {
	private TripleEntry[] entries;

	public TripleEntryList() {
		this.version = 0;
		this.recordType = 4012;
		this.entries = new TripleEntry[0];
	}

	public TripleEntryList(final byte[] b, final int offset, final int len) {
		this.readHeader(b, offset);
		int remaining = 0;
		int pos = offset + 8;
		final ArrayList<TripleEntry> list = new ArrayList<TripleEntry>();
		while (remaining < this.length) {
			final RecordHeader header = new RecordHeader();
			final int headerSize = header.readFrom(b, pos);
			pos += headerSize;
			final IntPropertySet set = new IntPropertySet();
			final int setSize = set.readFrom(b, pos);
			pos += setSize;
			final RecordTail tail = new RecordTail();
			final int tailSize = tail.read(b, pos);
			// All three sizes count toward remaining, so the loop checks only after a whole
			// triple, and a length that ends inside a triple still reads it fully.
			remaining = remaining + headerSize + setSize + tailSize;
			pos += tailSize;
			final TripleEntry entry = new TripleEntry(header, set, tail);
			list.add(entry);
		}
		this.entries = list.toArray(new TripleEntry[list.size()]);
	}

	public final TripleEntry[] getEntries() {
		return this.entries;
	}

	@Override
	public final void writeTo(final OutputStream os) throws IOException {
		final ByteArrayOutputStream s = new ByteArrayOutputStream();
		LittleEndian.writeShortTo(this.version, s);
		LittleEndian.writeShortTo(this.recordType, s);
		// Placeholder for the length, overwritten below once the body is complete.
		final byte[] lenbuffer = new byte[4];
		s.write(lenbuffer);
		if (this.entries != null && this.entries.length > 0) {
			for (int i = 0; i != this.entries.length; ++i) {
				final TripleEntry entry = this.entries[i];
				final RecordHeader header = entry.header;
				header.writeTo(s);
				entry.body.writeTo(s);
				entry.trailer.write(s);
			}
		}
		final byte[] buffer = s.toByteArray();
		// The stored length excludes the 8-byte header: one triple of 6, 10 and 4 bytes gives a
		// 28-byte buffer, and 20 is stored.
		LittleEndian.writeInt(buffer, 4, buffer.length - 8);
		os.write(buffer);
	}
}
