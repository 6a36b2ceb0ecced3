/*
 * Reads a container's children and remembers the last ContainerAtom child as userEditAtom and the
 * last RangeAtom child as rangeAtom. writeTo serializes only the children list, so these two
 * fields do not affect output.
 */
package com.lanrobex.office.powerpoint.binary.format.record.diff.edit;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerAtom;
import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;

import java.io.IOException;
import java.io.OutputStream;

public final class UserEditContainer extends ContainerRecord {
	/**
	 * Sets up only the header; no children are added.
	 */
	public UserEditContainer() {
		version = 0xF;
		recordType = RECORD_ID;
	}

	public UserEditContainer(byte[] buffer, int offset, int len) {
		readHeader(buffer, offset);

		children = RecordList
				.readRecords(buffer, offset + 8, len - 8);

		// Children of other types remain in children without a field referring to them.
		for (int i = 0; i != children.length; ++i) {
			if (children[i] instanceof ContainerAtom) {
				userEditAtom = (ContainerAtom) children[i];
			} else if (children[i] instanceof RangeAtom) {
				rangeAtom = (RangeAtom) children[i];
			}
		}
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		writeContainer(this.version, this.recordType, this.children, out);
	}

	private ContainerAtom userEditAtom;
	private RangeAtom rangeAtom;
	
	public static final short RECORD_ID = (short) 0x2EE4;
}
