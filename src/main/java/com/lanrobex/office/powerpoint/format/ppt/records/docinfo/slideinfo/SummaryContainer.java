/*
 * Parses the summary's children and keeps the first bookmark collection. All children are written
 * back unchanged.
 */
package com.lanrobex.office.powerpoint.format.ppt.records.docinfo.slideinfo;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The summary of the document, record type 1026, which holds its bookmark collection.
 */
public final class SummaryContainer extends ContainerRecord {
	private BookmarkCollection bookmarks;

	public SummaryContainer(byte[] source, int start, int len) {
		readHeader(source, start);
		children = RecordList.readRecords(source, start + 8, len - 8);
		for (RecordList child : children) {
			// Only the first collection is kept; any later one stays only in children.
			if (bookmarks == null && child instanceof BookmarkCollection) {
				bookmarks = (BookmarkCollection) child;
			}
		}
	}

	/** The bookmark collection, or null. */
	public final BookmarkCollection getSlideInfo() {
		return bookmarks;
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		// The whole child list is written, not just the collection.
		writeContainer(version, recordType, children, out);
	}
}
