/*
 * A container record that is either created empty with version 15 or parsed from bytes into child
 * records. It is written back as a container of those children.
 */
package com.lanrobex.office.powerpoint.format.binary.record.animation;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import java.io.IOException;
import java.io.OutputStream;

/** sub-effect container: a time node that runs with its parent, with its own conditions，记录类型0xf145。 */
public final class FillRecord extends ContainerRecord {

	public FillRecord() {
		version = 15;
		// -3771 is 0xF145 held in a signed short.
		recordType = -3771;
	}

	public FillRecord(byte[] data, int offset, int length) {
		readHeader(data, offset);
		// length includes the 8-byte header, so the body runs for length - 8 bytes from offset +
		// 8.
		children = RecordList.readRecords(data, offset + 8, length - 8);
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeContainer(version, recordType, children, out);
	}
}
