/*
 * Parses the container's children once, then groups them into entries, each starting at a
 * PersistIdRef and taking the children after it. The entries share their record objects with the
 * children array, and writeTo writes that array, not the entries.
 */
package com.lanrobex.office.powerpoint.binary.ppt.records.document.persist;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The slide list with text, record type 4080: instance 0 lists the slides, 1 the masters and 2 the
 * notes pages. Each slide persist atom starts an entry, which also holds the text records that
 * follow it up to the next persist atom.
 */
public final class PersistIdList extends ContainerRecord {

	public static final class Entry {
		public final PersistIdRef ref;
		public final RecordList[] records;

		Entry(PersistIdRef ref, RecordList[] records) {
			this.ref = ref;
			this.records = records;
		}
	}

	private final Entry[] entries;

	public PersistIdList(byte[] source, int start, int len) {
		readHeader(source, start);
		children = RecordList.readRecords(source, start + 8, len - 8);
		List<Entry> list = new ArrayList<Entry>();
		// Children before the first PersistIdRef belong to no entry. For children [A, P1, T1, T2,
		// P2] the entries are P1 with [T1, T2] and P2 with an empty array.
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof PersistIdRef) {
				int end = i + 1;
				while (end < children.length && !(children[end] instanceof PersistIdRef)) {
					end++;
				}
				list.add(new Entry((PersistIdRef) children[i], Arrays.copyOfRange(children, i + 1, end)));
				// Moves i to the last record of this entry so that the loop's i++ lands on the
				// next PersistIdRef.
				i = end - 1;
			}
		}
		entries = list.toArray(new Entry[list.size()]);
	}

	/** 0 for slides, 1 for masters, 2 for notes. */
	public final int getInstance() {
		// Drops the low 4 bits and keeps the next 12, so a version field of 0x0021 gives instance
		// 2.
		return (version >> 4) & 0x0FFF;
	}

	public final Entry[] getEntries() {
		return entries;
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeContainer(version, recordType, children, out);
	}
}
