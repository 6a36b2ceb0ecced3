/*
 * Record of type 4017 whose body is a sequence of PropertyFlagSet items. Parsing reads them back
 * to back until their sizes add up to the header length. writeTo rebuilds the body from those
 * items and recomputes the length.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public final class RecordArray extends Record2 {
	private PropertyFlagSet[] records;

	public RecordArray() {
		this.version = 0;
		this.recordType = 4017;
		this.records = new PropertyFlagSet[0];
	}

	public RecordArray(final byte[] b, final int offset, final int len) {
		this.readHeader(b, offset);
		int remaining = 0;
		int pos = offset + 8;
		final ArrayList<PropertyFlagSet> list = new ArrayList<PropertyFlagSet>();
		while (remaining < this.length) {
			final PropertyFlagSet rec = new PropertyFlagSet();
			// readFrom reports the bytes it consumed, which moves pos to the next item.
			final int size = rec.readFrom(b, pos);
			pos += size;
			remaining += size;
			list.add(rec);
		}
		this.records = list.toArray(new PropertyFlagSet[list.size()]);
	}

	@Override
	public final void writeTo(final OutputStream os) throws IOException {
		final ByteArrayOutputStream s = new ByteArrayOutputStream();
		LittleEndian.writeShortTo(this.version, s);
		LittleEndian.writeShortTo(this.recordType, s);
		// Zero placeholder for the length, filled in after the body is written.
		final byte[] lenbuffer = new byte[4];
		s.write(lenbuffer);
		if (this.records != null && this.records.length > 0) {
			for (int i = 0; i != this.records.length; ++i) {
				this.records[i].writeTo(s);
			}
		}
		final byte[] buffer = s.toByteArray();
		// Stores the body size without the 8-byte header: 24 bytes of items give a 32-byte buffer,
		// and 24 is stored at offset 4.
		LittleEndian.writeInt(buffer, 4, buffer.length - 8);
		os.write(buffer);
	}
}
