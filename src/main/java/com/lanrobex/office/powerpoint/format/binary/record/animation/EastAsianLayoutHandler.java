/*
 * A container record that is either created empty with version 15 or read from bytes, with its
 * body split into child records. writeTo emits the children unchanged as a container.
 */
package com.lanrobex.office.powerpoint.format.binary.record.animation;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import java.io.IOException;
import java.io.OutputStream;

/** colour behaviour container: the colour change and the behaviour it belongs to，记录类型0xf12c。 */
public final class EastAsianLayoutHandler extends ContainerRecord {

	public EastAsianLayoutHandler() {
		version = 15;
		// -3796 is 0xF12C held in a signed short.
		recordType = -3796;
	}

	public EastAsianLayoutHandler(byte[] data, int offset, int length) {
		readHeader(data, offset);
		// The body begins after the 8-byte header; length counts the header too, hence the 8 taken
		// off.
		children = RecordList.readRecords(data, offset + 8, length - 8);
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeContainer(version, recordType, children, out);
	}
}
