/*
 * Parses and writes a container whose children may include a ShapeHeaderRecord, a BodyRecord and
 * an EscherPropertyAtom. Only the children list is serialized; the fields refer to children found
 * while parsing.
 */
package com.lanrobex.office.powerpoint.format.binary.records.atoms;

import com.lanrobex.office.powerpoint.format.binary.record.animation.EscherPropertyAtom;
import java.io.IOException;
import java.io.OutputStream;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;

public final class ShapeContainer extends ContainerRecord {


	// Fields
	private ShapeHeaderRecord shapeHeader;
	private BodyRecord shapeBody;
	private EscherPropertyAtom shapeExtra;


	// Constructor : ShapeContainer
	public ShapeContainer() {
		version = 15;
		recordType = -3790;
		// A new container gets only a header and a body; shapeExtra stays null until a parsed
		// record supplies one.
		shapeHeader = new ShapeHeaderRecord();
		addChild(shapeHeader);
		shapeBody = new BodyRecord();
		addChild(shapeBody);
	}


	// Constructor : ShapeContainer
	public ShapeContainer(byte[] rawData, int offset, int recordSize) {
		readHeader(rawData, offset);
		// Child records occupy the recordSize - 8 bytes after the header.
		children = RecordList.readRecords(rawData, offset + 8, recordSize - 8);
		// Each child matches at most one branch; any other record type stays in children but no
		// field refers to it.
		for (int i = 0; i != children.length; i++) {
			if (children[i] instanceof ShapeHeaderRecord) {
				shapeHeader = (ShapeHeaderRecord) children[i];
			} else if (children[i] instanceof EscherPropertyAtom) {
				shapeExtra = (EscherPropertyAtom) children[i];
			} else if (children[i] instanceof BodyRecord) {
				shapeBody = (BodyRecord) children[i];
			}
		}
	}


	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeContainer(version, recordType, children, out);
	}

}
