/*
 * Wraps a PictureMetaAtom and a BodyRecord as the children of a container record. Both
 * constructors fill the children list, and writeTo serializes only that list, so the two typed
 * fields just point at children.
 */
package com.lanrobex.office.powerpoint.format.binary.records.atoms;

import java.io.IOException;
import java.io.OutputStream;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;

public final class PictureMetaContainer extends ContainerRecord {


	// Fields
	private PictureMetaAtom pictureHeader;
	private BodyRecord pictureBody;


	// Constructor : PictureMetaContainer
	public PictureMetaContainer() {
		version = 15;
		recordType = -3792;
		pictureHeader = new PictureMetaAtom();
		// The order of the addChild calls sets the write order: header first, then body.
		addChild(pictureHeader);
		pictureBody = new BodyRecord();
		addChild(pictureBody);
	}


	// Constructor : PictureMetaContainer
	public PictureMetaContainer(byte[] rawData, int offset, int recordSize) {
		readHeader(rawData, offset);
		// Children are parsed from the recordSize - 8 bytes after this header; for example, a
		// recordSize of 48 leaves 40 bytes of children.
		children = RecordList.readRecords(rawData, offset + 8, recordSize - 8);
		// A child type that is absent leaves its field null; if a type appears twice, the later
		// child is kept.
		for (int i = 0; i != children.length; i++) {
			if (children[i] instanceof PictureMetaAtom) {
				pictureHeader = (PictureMetaAtom) children[i];
			} else if (children[i] instanceof BodyRecord) {
				pictureBody = (BodyRecord) children[i];
			}
		}
	}


	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeContainer(version, recordType, children, out);
	}

}
