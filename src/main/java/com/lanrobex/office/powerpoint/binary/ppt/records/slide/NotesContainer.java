package com.lanrobex.office.powerpoint.binary.ppt.records.slide;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;

import java.io.IOException;
import java.io.OutputStream;

/**
 * a notes page or the notes master: its atom, drawing and colour scheme, record type 1008
 */
public final class NotesContainer extends ContainerRecord {

	public NotesContainer(byte[] source, int start, int len) {
		readHeader(source, start);
		children = RecordList.readRecords(source, start + 8, len - 8);
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeContainer(version, recordType, children, out);
	}
}
