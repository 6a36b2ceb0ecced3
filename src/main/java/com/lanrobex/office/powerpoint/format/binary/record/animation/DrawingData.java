/*
 * A container record with two ways in: an empty instance starts with version 15, and a read
 * instance parses its body into child records. writeTo writes the children back as a container.
 */
package com.lanrobex.office.powerpoint.format.binary.record.animation;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import java.io.IOException;
import java.io.OutputStream;

/** animate behaviour container: the animated values and the behaviour they belong to，记录类型0xf12b。 */
public final class DrawingData extends ContainerRecord {

	public DrawingData() {
		version = 15;
		// -3797 is 0xF12B held in a signed short.
		recordType = -3797;
	}

	public DrawingData(byte[] data, int offset, int length) {
		readHeader(data, offset);
		// Children start after the 8-byte header; length is the whole record size as parse passes
		// it, so 8 is taken off.
		children = RecordList.readRecords(data, offset + 8, length - 8);
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeContainer(version, recordType, children, out);
	}
}
