/*
 * A binary tag, built either new or by reading. The new form holds the tag name atom followed by
 * an empty data container; the read form picks those two out of the parsed children. setData
 * appends records to the data container, and writeTo writes the children in order.
 */
package com.lanrobex.office.powerpoint.format.binary.records.containers.tags;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerAtom;
import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import com.lanrobex.office.powerpoint.h.a.a.atoms.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * a named binary tag, record type 5002: the tag name (e.g. "___PPT10") in a text atom, then the
 * container that holds the tag's records
 */
public final class ExternalStorageRef extends ContainerRecord {
	private ContainerAtom name;
	private RecordContainer data;

	public ExternalStorageRef(String tagName) {
		version = 15;
		recordType = 5002;
		name = new ContainerAtom();
		name.setText(tagName);
		// The name goes in first, so children keep the name-then-data order when written out.
		addChild(name);
		data = new RecordContainer();
		addChild(data);
	}

	public ExternalStorageRef(byte[] source, int start, int len) {
		readHeader(source, start);
		children = RecordList.readRecords(source, start + 8, len - 8);
		// Of several atoms or containers of each kind, the last one is kept.
		for (int i = 0; i != children.length; i++) {
			if (children[i] instanceof ContainerAtom) {
				name = (ContainerAtom) children[i];
			} else if (children[i] instanceof RecordContainer) {
				data = (RecordContainer) children[i];
			}
		}
	}

	/**
	 * adds a record to the tag's data container
	 */
	public final void setData(RecordList record) {
		// data is set only by the tag-name constructor or when reading found a RecordContainer
		// child.
		data.addChild(record);
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeContainer(version, recordType, children, out);
	}
}
