/*
 * Holds exactly two children, a header ContainerAtom and a DiffContainer, read from the body in
 * that order. writeTo serializes them through writeContainer in the same order.
 */
package com.lanrobex.office.powerpoint.binary.format.record.diff.entry;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerAtom;
import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class DiffEntryContainer extends ContainerRecord {
	public DiffEntryContainer(byte[] buffer, int offset, int len) {
		readHeader(buffer, offset);
		int pos = offset + 8;

		List<RecordList> temp = new ArrayList<RecordList>();

		this.headerAtom = new ContainerAtom();
		// readFrom returns the number of bytes the atom consumed, and adding it moves pos to the
		// start of the DiffContainer.
		final int atomSize = headerAtom.readFrom(buffer, pos);
		temp.add(headerAtom);
		pos += atomSize;

		// The DiffContainer takes its extent from its own header. Bytes after it in this body are
		// not read into children.
		this.diffEntry = new DiffContainer(buffer, pos, len - 8
				- atomSize);
		temp.add(this.diffEntry);

		this.children = temp.toArray(new RecordList[temp.size()]);
	}

	public DiffEntryContainer() {
		version = 0x0f;
		recordType = RECORD_ID;

		// Header
		this.headerAtom = new ContainerAtom(0x2F);
		addChild(this.headerAtom);

		// DiffEntry
		this.diffEntry = new DiffContainer(0);
		// Type 0 gives the new DiffContainer a resolved name and the default fixed block.
		addChild(this.diffEntry);
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		writeContainer(this.version, this.recordType, this.children, out);
	}

	private ContainerAtom headerAtom;
	private DiffContainer diffEntry;

	public static final short RECORD_ID = (short) 0x2EEC;
}
