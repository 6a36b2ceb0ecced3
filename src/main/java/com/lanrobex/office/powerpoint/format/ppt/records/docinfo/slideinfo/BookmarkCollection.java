/*
 * Parses the collection's children and keeps a reference to its seed atom. All children, seed
 * included, remain in children and are written back by writeTo.
 */
package com.lanrobex.office.powerpoint.format.ppt.records.docinfo.slideinfo;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The bookmark collection, record type 2019: the bookmark seed and the bookmarks of the
 * presentation.
 */
public final class BookmarkCollection extends ContainerRecord {
	private SlideInfoValue seed;

	public BookmarkCollection(byte[] source, int start, int len) {
		readHeader(source, start);
		children = RecordList.readRecords(source, start + 8, len - 8);
		for (RecordList child : children) {
			// Only the first seed atom is kept; any later one stays only in children.
			if (seed == null && child instanceof SlideInfoValue) {
				seed = (SlideInfoValue) child;
			}
		}
	}

	/** The bookmark seed atom, or null. */
	public final SlideInfoValue getValueHolder() {
		return seed;
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		// The children go out in the order they were read.
		writeContainer(version, recordType, children, out);
	}
}
