/*
 * Container record of type 0x2B02 whose children are kept only as a generic list. Reading parses
 * the body after the 8-byte header into records, and writeTo emits that list unchanged through the
 * inherited container writer.
 */
package com.lanrobex.office.powerpoint.format.binary.record.animation;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import java.io.IOException;
import java.io.OutputStream;

/** 容器记录，记录类型0x2b02。 */
public final class EmptyContainer extends ContainerRecord {	
	
	public EmptyContainer() {
		version = 15;
		recordType = 11010;
	}
	
	public EmptyContainer(final byte[] src, final int offset, final int length) {
		readHeader(src, offset);
		children = RecordList.readRecords(src, offset + 8, length - 8);		
	}

	@Override
	public final void writeTo(final OutputStream out) throws IOException {		
		super.writeContainer(version, recordType, children, out);
	}	
}
