/*
 * Holds a list of child records and gathers every EscherPropertyAtom among them, in order, into a
 * typed array. writeTo writes the full children list, so other child types survive a round trip.
 */
package com.lanrobex.office.powerpoint.format.binary.records.atoms;

import com.lanrobex.office.powerpoint.format.binary.record.animation.EscherPropertyAtom;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;

public final class PropertyListContainer extends ContainerRecord {


	// Fields
	private EscherPropertyAtom[] properties;


	// Constructor : PropertyListContainer
	public PropertyListContainer() {
		version = 15;
		recordType = -3779;
		// A new container starts with an empty property array and gets no children added here.
		properties = new EscherPropertyAtom[0];
	}


	// Constructor : PropertyListContainer
	public PropertyListContainer(byte[] rawData, int offset, int recordSize) {
		readHeader(rawData, offset);
		children = RecordList.readRecords(rawData, offset + 8, recordSize - 8);
		// Non-property children are skipped here but stay in children.
		Vector<EscherPropertyAtom> items = new Vector<EscherPropertyAtom>();
		for (int i = 0; i != children.length; i++) {
			if (children[i] instanceof EscherPropertyAtom) {
				items.add((EscherPropertyAtom) children[i]);
			}
		}
		// Input with no property atoms yields an empty array rather than null.
		properties = items.toArray(new EscherPropertyAtom[items.size()]);
	}


	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeContainer(version, recordType, children, out);
	}

}
