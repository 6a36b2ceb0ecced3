package com.lanrobex.office.powerpoint.format.ppt.records.document;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;

import java.io.IOException;
import java.io.OutputStream;

/**
 * a slide master: its atom, drawing, colour schemes and text styles, record type 1016
 */
public final class MainMasterContainer extends ContainerRecord {

	public MainMasterContainer(byte[] source, int start, int len) {
		readHeader(source, start);
		children = RecordList.readRecords(source, start + 8, len - 8);
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeContainer(version, recordType, children, out);
	}
}
