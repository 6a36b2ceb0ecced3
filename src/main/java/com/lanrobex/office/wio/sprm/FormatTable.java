package com.lanrobex.office.wio.sprm;

import android.util.SparseArray;

import com.lanrobex.io2.SeekModes.SeekOrigin;
import com.lanrobex.office.wio.docmodel.base.DefaultProps;
import com.lanrobex.office.wio.anchor.SectorStreamReader;

import java.io.IOException;
import java.util.Vector;

public final class FormatTable {

	public static final class Link {
		public int offset;
		public DefaultProps properties;

		public Link(int int1, DefaultProps defaultProps) {
			this.offset = int1;
			this.properties = defaultProps;
		}
	}

	public FormatTable(final SectorStreamReader reader, final int lfoposition,
			final int rgposition) throws IOException {
		reader.seek(SeekOrigin.begin, lfoposition);
		final int count = reader.readUnsignedInt();
		final Vector tmp = new Vector();
		for (int i = 0; i < count; ++i) {
			// init entries
			final FormatEntry e = new FormatEntry(reader);
			this.entriesById.put(e.getId(), e);
			tmp.add(e);
		}
		for (int i = 0; i < count; ++i) {
			final FormatEntry e = (FormatEntry) tmp.elementAt(i);
			final int mItems = e.getCount();
			for (int j = 0; j < mItems; ++j) {
				final FormatItem item = new FormatItem(reader);
				e.setItem(j, item);
			}
		}

		reader.seek(SeekOrigin.begin, rgposition);
		final int rgcount = reader.readInt();
		for (int m = 0; m < rgcount; ++m) {
			final FormatRecord fr = new FormatRecord(reader);
			this.records.add(fr);
		}
		for(int i=0; i<rgcount; i++){
			FormatRecord fr = records.elementAt(i);
			for(int j=0; j<fr.count; j++){
				// skip 0xFF padding, then step back onto the first other byte
				byte val = -1;
				while (val == (byte) 0xFF) {
					val = reader.readByte();
				}
				reader.seek(SeekOrigin.current,-1);
				FormatRef ref = new FormatRef(reader);
				fr.refs[j] = ref;
			}
		}
	}

	public SparseArray<FormatEntry> entriesById = new SparseArray<FormatEntry>();
	public Vector<FormatRecord> records = new Vector<FormatRecord>();
	Vector pending = new Vector();
	public Vector<Link> ranges = new Vector<FormatTable.Link>();

	@Override
	public boolean equals(final Object obj) {
		return false;
	}
}
