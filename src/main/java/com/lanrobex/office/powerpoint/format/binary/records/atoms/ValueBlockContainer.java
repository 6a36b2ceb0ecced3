/*
 * Splits a container's children into a ValueBlockAtom header, two EscherPropertyAtom slots and a
 * BodyRecord. writeTo serializes the children list as a whole, so the fields only point into it.
 */
package com.lanrobex.office.powerpoint.format.binary.records.atoms;

import com.lanrobex.office.powerpoint.format.binary.record.animation.EscherPropertyAtom;
import java.io.IOException;
import java.io.OutputStream;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;

public final class ValueBlockContainer extends ContainerRecord {


	// Fields
	private ValueBlockAtom infoHeader;
	private EscherPropertyAtom positionInfo;
	private EscherPropertyAtom sizeInfo;
	private BodyRecord infoBody;


	// Constructor : ValueBlockContainer
	public ValueBlockContainer() {
		version = 15;
		recordType = -3794;
		// A new container has only a header and a body, with both property slots null.
		infoHeader = new ValueBlockAtom();
		addChild(infoHeader);
		infoBody = new BodyRecord();
		addChild(infoBody);
	}


	// Constructor : ValueBlockContainer
	public ValueBlockContainer(byte[] rawData, int offset, int recordSize) {
		readHeader(rawData, offset);
		children = RecordList.readRecords(rawData, offset + 8, recordSize - 8);
		for (int i = 0; i != children.length; i++) {
			if (children[i] instanceof ValueBlockAtom) {
				infoHeader = (ValueBlockAtom) children[i];
			} else if (children[i] instanceof EscherPropertyAtom) {
				EscherPropertyAtom object = (EscherPropertyAtom) children[i];
				// Only an atom whose version >> 4 equals 1 fills positionInfo; any other value,
				// such as 0 or 2, goes to sizeInfo.
				if(1 == (short) (object.version >> 4)){
					positionInfo = object;
				}
				else{
					// When several atoms go to the same slot, the last one read is kept.
					sizeInfo = object;
				}
			} else if (children[i] instanceof BodyRecord) {
				infoBody = (BodyRecord) children[i];
			}
		}
	}


	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeContainer(version, recordType, children, out);
	}

}
