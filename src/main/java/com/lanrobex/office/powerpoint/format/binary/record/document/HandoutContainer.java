/*
 * A container whose body is parsed into child records when it is built and written back in the
 * same order by writeTo. It has no empty constructor, so it only comes into being when read from
 * bytes.
 */
package com.lanrobex.office.powerpoint.format.binary.record.document;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;

import java.io.IOException;
import java.io.OutputStream;

/**
 * the handout master: its drawing and colour scheme, record type 4041
 */
public final class HandoutContainer extends ContainerRecord {

	public HandoutContainer(byte[] source, int start, int len) {
		readHeader(source, start);
		// len is the whole record size, header included, as parse passes it.
		children = RecordList.readRecords(source, start + 8, len - 8);
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeContainer(version, recordType, children, out);
	}
}
