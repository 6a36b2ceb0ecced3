/*
 * Groups a ScaledRectAtom and a BodyRecord as the children of one container record. writeTo
 * serializes the children list as a whole, while the two fields only point into it.
 */
package com.lanrobex.office.powerpoint.format.binary.records.atoms;

import java.io.IOException;
import java.io.OutputStream;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;

public final class ScaledRectContainer extends ContainerRecord {


	// Fields
	private ScaledRectAtom rectHeader;
	private BodyRecord rectBody;


	// Constructor : ScaledRectContainer
	public ScaledRectContainer() {
		version = 15;
		// 0xF12F; its ScaledRectAtom child is 0xF138.
		recordType = -3793;
		rectHeader = new ScaledRectAtom();
		// The header is added before the body, so it is written first.
		addChild(rectHeader);
		rectBody = new BodyRecord();
		addChild(rectBody);
	}


	// Constructor : ScaledRectContainer
	public ScaledRectContainer(byte[] rawData, int offset, int recordSize) {
		readHeader(rawData, offset);
		// The child area is recordSize - 8 bytes, starting right after this record's header.
		children = RecordList.readRecords(rawData, offset + 8, recordSize - 8);
		for (int i = 0; i != children.length; i++) {
			// A missing child type leaves its field null, and a repeated type keeps its last
			// occurrence.
			if (children[i] instanceof ScaledRectAtom) {
				rectHeader = (ScaledRectAtom) children[i];
			} else if (children[i] instanceof BodyRecord) {
				rectBody = (BodyRecord) children[i];
			}
		}
	}


	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeContainer(version, recordType, children, out);
	}

}
