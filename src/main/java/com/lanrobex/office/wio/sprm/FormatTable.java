/*
 * Reads list definitions and list overrides from two absolute stream positions. The first block
 * holds a count, then every ListDefinition header, and only after all headers the FormatSource
 * levels of each definition in the same order, so every header must be read before any level. The
 * second block holds a count and every ListOverride header, followed by each override's
 * ListOverrideLevel records, which may be preceded by 0xFF padding bytes. Definitions are indexed
 * by list id in entriesById, and overrides keep file order in records.
 */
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
			final ListDefinition e = new ListDefinition(reader);
			// A later definition with the same list id replaces the earlier one in entriesById,
			// while tmp still keeps both, so levels are still read for every header.
			this.entriesById.put(e.getListId(), e);
			tmp.add(e);
		}
		// This second pass depends on the reader sitting just past the last header, where the
		// level records of the first definition begin.
		for (int i = 0; i < count; ++i) {
			final ListDefinition e = (ListDefinition) tmp.elementAt(i);
			final int mItems = e.getLevelCount();
			for (int j = 0; j < mItems; ++j) {
				final FormatSource item = new FormatSource(reader);
				e.setLevel(j, item);
			}
		}

		reader.seek(SeekOrigin.begin, rgposition);
		final int rgcount = reader.readInt();
		for (int m = 0; m < rgcount; ++m) {
			final ListOverride fr = new ListOverride(reader);
			this.records.add(fr);
		}
		// Override levels follow all override headers, in header order, and each override reads as
		// many levels as its overrideLevels array holds.
		for(int i=0; i<rgcount; i++){
			ListOverride fr = records.elementAt(i);
			for(int j=0; j<fr.overrideLevels.length; j++){
				// skip 0xFF padding, then step back onto the first other byte
				byte val = -1;
				while (val == (byte) 0xFF) {
					val = reader.readByte();
				}
				reader.seek(SeekOrigin.current,-1);
				ListOverrideLevel ref = new ListOverrideLevel(reader);
				fr.overrideLevels[j] = ref;
			}
		}
	}

	/**
	 * Field initializers run before the constructor body, so these collections already exist when
	 * the constructor fills them, even though they are declared below it.
	 */
	public SparseArray<ListDefinition> entriesById = new SparseArray<ListDefinition>();
	public Vector<ListOverride> records = new Vector<ListOverride>();
	Vector pending = new Vector();
	public Vector<Link> ranges = new Vector<FormatTable.Link>();

	@Override
	public boolean equals(final Object obj) {
		return false;
	}
}
