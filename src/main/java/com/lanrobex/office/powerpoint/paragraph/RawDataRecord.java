/*
 * Record of type 4001 that keeps its body as raw bytes. parse splits those bytes into a run of
 * ShapeEntry items followed by a run of ProgTagEntry items, each run sized by counts summed
 * against shapeCount. writeTo always writes the stored payload, so parsed entries never change the
 * output.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public final class RawDataRecord extends Record2 {
	private ShapeEntry[] entries;
	private ProgTagEntry[] properties;

	public byte[] payload;

	public RawDataRecord() {
		this.version = 0;
		this.recordType = 4001;
		this.payload = new byte[0];
		this.entries = new ShapeEntry[0];
		this.properties = new ProgTagEntry[0];
	}

	public RawDataRecord(final byte[] b, final int offset, final int len) {
		this.readHeader(b, offset);
		// Copies exactly the length given in the header, starting after the 8-byte header.
		System.arraycopy(b, offset + 8, this.payload = new byte[this.length], 0, this.payload.length);
	}

	/**
	 * Each shape entry is a 4-byte count, a 2-byte style and a ParagraphProperties block whose
	 * read reports its own size, so an entry occupies that size plus 6. With shapeCount 5, entries
	 * counting 3 and 2 reach 5. If bytes remain, limit rises to 6 and the loop reads another
	 * entry.
	 */
	public final void parse(final int shapeCount) {
		int propertyTotal = 0;
		final ArrayList<ShapeEntry> list = new ArrayList<ShapeEntry>();
		int pos = 0;
		int limit = shapeCount;
		int totalAssigned = 0;
		int remaining = 0;
		while (remaining < this.payload.length && totalAssigned < limit) {
			final ShapeEntry entry = new ShapeEntry();
			entry.count = LittleEndian.readInt(this.payload, pos);
			entry.style = LittleEndian.readShort(this.payload, pos + 4);
			entry.payload = new ParagraphProperties();
			final int size = entry.payload.read(this.payload, pos + 6) + 6;
			pos += size;
			remaining += size;
			totalAssigned += entry.count;
			list.add(entry);
			// data left after the counts reach shapeCount: read one more entry
			if (remaining < this.payload.length && totalAssigned == shapeCount) {
				++limit;
			}
		}
		this.entries = list.toArray(new ShapeEntry[list.size()]);
		final ArrayList<ProgTagEntry> list2 = new ArrayList<ProgTagEntry>();
		int propertyLimit = shapeCount;
		// Property entries start where shape entries ended; each is a 4-byte index plus a
		// PropertySet, and the indexes are summed against shapeCount with the same extra-entry
		// rule.
		while (remaining < this.payload.length && propertyTotal < propertyLimit) {
			final ProgTagEntry entry2 = new ProgTagEntry();
			entry2.index = LittleEndian.readInt(this.payload, pos);
			entry2.properties = new PropertySet();
			final int size = entry2.properties.parse(this.payload, pos + 4) + 4;
			pos += size;
			remaining += size;
			propertyTotal += entry2.index;
			list2.add(entry2);
			if (remaining < this.payload.length && propertyTotal == shapeCount) {
				++propertyLimit;
			}
		}
		this.properties = list2.toArray(new ProgTagEntry[list2.size()]);
	}

	public final ShapeEntry[] getEntries() {
		return this.entries;
	}

	public final ProgTagEntry[] getProperties() {
		return this.properties;
	}

	@Override
	public final void writeTo(final OutputStream os) throws IOException {
		LittleEndian.writeShortTo(this.version, os);
		LittleEndian.writeShortTo(this.recordType, os);
		LittleEndian.writeIntTo(this.payload.length, os);
		os.write(this.payload);
	}
}
