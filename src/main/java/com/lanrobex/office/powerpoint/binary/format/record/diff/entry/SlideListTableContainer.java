/*
 * Reads a container's children and separates its ListHeaderAtom from its SlideListEntry records.
 * The record is rejected unless the header's count equals the number of entries found. The entries
 * array only collects references, and writeTo serializes only children.
 */
package com.lanrobex.office.powerpoint.binary.format.record.diff.entry;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class SlideListTableContainer extends ContainerRecord {
	public SlideListTableContainer(byte[] buffer, int offset, int len) {
		readHeader(buffer, offset);

		this.children = RecordList.readRecords(buffer, offset + 8,
				len - 8);

		List<SlideListEntry> list = new ArrayList<SlideListEntry>();
		for (int i = 0; i != this.children.length; ++i) {
			if (this.children[i] instanceof ListHeaderAtom) {
				listHeader = (ListHeaderAtom) this.children[i];
			} else if (this.children[i] instanceof SlideListEntry) {
				list.add((SlideListEntry) this.children[i]);
			}
		}

		// A missing header throws IllegalStateException, and so does a count of 3 with only 2
		// entries. When there are several headers, the last one is checked.
		if (this.listHeader == null
				|| this.listHeader.count != list.size()) {
			throw new IllegalStateException(
					"The child in SlideListTable10Container is wrong!");
		}
		this.entries = list.toArray(new SlideListEntry[list.size()]);
	}

	public SlideListTableContainer() {
		version = 0xf;
		recordType = RECORD_ID;

		// Data:ListHeader
		listHeader = new ListHeaderAtom();
		addChild(listHeader);

		// Data:SlideListEntry
		entries = new SlideListEntry[0];
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		writeContainer(this.version, this.recordType, this.children, out);
	}

	private ListHeaderAtom listHeader;
	private SlideListEntry[] entries;

	public static final short RECORD_ID = (short) 0x2EF1;
}
