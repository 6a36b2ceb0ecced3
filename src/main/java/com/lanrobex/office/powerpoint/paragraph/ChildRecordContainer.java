package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.binary.ppt.record.base.ContainerRecord;
import com.lanrobex.office.powerpoint.binary.ppt.record.base.RecordList;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

public final class ChildRecordContainer extends ContainerRecord {
	private ShapeBinaryRecord[] children;

	public ChildRecordContainer() {
		this.version = 15;
		this.type = 2040;
		this.children = new ShapeBinaryRecord[0];
	}

	public ChildRecordContainer(final byte[] buffer, final int pos, final int len) {
		this.readHeader(buffer, pos);
		this.records = RecordList.parse(buffer, pos + 8, len - 8);
		final Vector<ShapeBinaryRecord> v = new Vector<ShapeBinaryRecord>();
		for (int i = 0; i != this.records.length; ++i) {
			if (this.records[i] instanceof ShapeBinaryRecord) {
				v.add((ShapeBinaryRecord) this.records[i]);
			}
		}
		this.children = v.toArray(new ShapeBinaryRecord[v.size()]);
	}

	@Override
	public final void write(final OutputStream os) throws IOException {
		super.writeContainer(this.version, this.type, this.records, os);
	}
}
