/*
 * A container record that is either started empty with version 15 or read from bytes, with its
 * body parsed into child records. writeTo writes those children back as a container.
 */
package com.lanrobex.office.powerpoint.format.binary.records.atoms;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import java.io.IOException;
import java.io.OutputStream;

/** the behaviour common to every animation behaviour container: its atom, the attribute names and the property list，记录类型0xf12a。 */
public final class BodyRecord extends ContainerRecord {

	public BodyRecord() {
		version = 15;
		// -3798 is 0xF12A held in a signed short.
		recordType = -3798;
	}

	public BodyRecord(byte[] data, int offset, int length) {
		readHeader(data, offset);
		// length counts the 8-byte header, so only length - 8 body bytes are parsed.
		children = RecordList.readRecords(data, offset + 8, length - 8);
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeContainer(version, recordType, children, out);
	}
}
