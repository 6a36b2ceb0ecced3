/*
 * Unpacks a container's children into an IdPairAtom header, up to three EscherPropertyAtom slots
 * and a BodyRecord. Each property atom is routed to a slot by its version shifted right by 4.
 * writeTo serializes the full children list regardless of the slots.
 */
package com.lanrobex.office.powerpoint.format.binary.records.atoms;

import com.lanrobex.office.powerpoint.format.binary.record.animation.EscherPropertyAtom;
import java.io.IOException;
import java.io.OutputStream;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;

public final class TriplePropertyContainer extends ContainerRecord {


	// Fields
	private IdPairAtom extensionHeader;
	private EscherPropertyAtom primaryExtension;
	private EscherPropertyAtom secondaryExtension;
	private EscherPropertyAtom tertiaryExtension;
	private BodyRecord extensionBody;


	// Constructor : TriplePropertyContainer
	public TriplePropertyContainer() {
		version = 15;
		recordType = -3795;
		extensionHeader = new IdPairAtom();
		addChild(extensionHeader);
		// A new container fills only the primary slot; secondary and tertiary stay null.
		primaryExtension = new EscherPropertyAtom(3);
		addChild(primaryExtension);
		extensionBody = new BodyRecord();
		addChild(extensionBody);
	}


	// Constructor : TriplePropertyContainer
	public TriplePropertyContainer(byte[] rawData, int offset, int recordSize) {
		readHeader(rawData, offset);
		children = RecordList.readRecords(rawData, offset + 8, recordSize - 8);
		// Each child fills at most one field, and a later child of the same kind replaces an
		// earlier one.
		for (int i = 0; i != children.length; i++) {
			if (children[i] instanceof IdPairAtom) {
				extensionHeader = (IdPairAtom) children[i];
			} else if (children[i] instanceof EscherPropertyAtom) {
				EscherPropertyAtom object = (EscherPropertyAtom) children[i];
				// Shifting by 4 drops the low four bits: version 0x21 gives 2 and lands in
				// secondaryExtension, and 0x10 gives 1. A result other than 1, 2 or 3 matches no
				// case, so that atom stays in children without a slot.
				switch ((short) (object.version >> 4)) {
				case 1:
					primaryExtension = object;
					break;
				case 2:
					secondaryExtension = object;
					break;
				case 3:
					tertiaryExtension = object;
					break;
				}
			} else if (children[i] instanceof BodyRecord) {
				extensionBody = (BodyRecord) children[i];
			}
		}
	}


	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeContainer(version, recordType, children, out);
	}

}
