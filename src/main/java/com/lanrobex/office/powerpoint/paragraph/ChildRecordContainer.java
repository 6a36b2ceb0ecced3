/*
 * Container record of version 15 and type 2040. Its parsing constructor reads all nested records
 * into the inherited children array and also keeps a typed copy of the ShapeBinaryRecord ones.
 * writeTo serializes the inherited array, so records of other types are written back as well.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

public final class ChildRecordContainer extends ContainerRecord {
	private ShapeBinaryRecord[] children;

	public ChildRecordContainer() {
		this.version = 15;
		this.recordType = 2040;
		this.children = new ShapeBinaryRecord[0];
	}

	public ChildRecordContainer(final byte[] buffer, final int pos, final int len) {
		this.readHeader(buffer, pos);
		// Children start after the 8-byte header and span len - 8 bytes.
		super.children = RecordList.readRecords(buffer, pos + 8, len - 8);
		final Vector<ShapeBinaryRecord> v = new Vector<ShapeBinaryRecord>();
		for (int i = 0; i != super.children.length; ++i) {
			if (super.children[i] instanceof ShapeBinaryRecord) {
				v.add((ShapeBinaryRecord) super.children[i]);
			}
		}
		this.children = v.toArray(new ShapeBinaryRecord[v.size()]);
	}

	@Override
	public final void writeTo(final OutputStream os) throws IOException {
		super.writeContainer(this.version, this.recordType, super.children, os);
	}
}
