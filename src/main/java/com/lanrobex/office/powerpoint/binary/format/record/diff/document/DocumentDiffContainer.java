/*
 * Reads a container of child records. Each ContainerAtom child is kept in a named slot chosen by
 * the instance number in its version field, and the last ColorSchemeDiff child is kept as well.
 * The slots are only references into children, and writeTo serializes children alone, so replacing
 * a slot field without changing children leaves the output unchanged. The no-argument constructor
 * builds a new container, and the order in which it adds children is the order they are written.
 */
package com.lanrobex.office.powerpoint.binary.format.record.diff.document;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerAtom;
import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;

import java.io.IOException;
import java.io.OutputStream;

public final class DocumentDiffContainer extends ContainerRecord {
	public DocumentDiffContainer(byte[] buffer, int offset, int len) {
		readHeader(buffer, offset);
		// len counts the whole record including its 8-byte header, so the children occupy the
		// remaining len - 8 bytes.
		children = RecordList.readRecords(buffer, offset + 8, len - 8);

		// A repeated instance overwrites the earlier slot. Atoms whose instance matches no case
		// are kept only in children.
		for (int i = 0; i != children.length; ++i) {
			if (children[i] instanceof ContainerAtom) {
				ContainerAtom ref = (ContainerAtom) children[i];
				// the record instance selects the slot of the atom
				switch ((short) (ref.version >> 4)) {
				// Shifting out the low 4 bits gives the instance: a version of 0x0030 yields 3 and
				// fills masterDiffAtom.
				case 1:
					slideListAtom = ref;
					break;
				case 2:
					slideDiffAtom = ref;
					break;
				case 3:
					masterDiffAtom = ref;
					break;
				case 4:
					slideListDiffAtom = ref;
					break;
				case 5:
					masterListDiffAtom = ref;
					break;
				case 6:
					shapeListDiffAtom = ref;
					break;
				case 7:
					shapeDiffAtom = ref;
					break;
				case 8:
					textDiffAtom = ref;
					break;
				case 9:
					notesDiffAtom = ref;
					break;
				case 10:
					slideShowDiffAtom = ref;
					break;
				case 11:
					headerFooterDiffAtom = ref;
					break;
				case 12:
					namedShowDiffAtom = ref;
					break;

				case 13:
					sizeAtom = ref;
					break;
				case 14:
					notesSizeAtom = ref;
					break;
				case 15:
					slideInfoAtom = ref;
					break;
				case 16:
					masterInfoAtom = ref;
					break;
				case 17:
					shapeInfoAtom = ref;
					break;
				case 18:
					textInfoAtom = ref;
					break;
				case 19:
					notesInfoAtom = ref;
					break;
				case 20:
					extraAtom = ref;
					break;
				}
			} else if (children[i] instanceof ColorSchemeDiff) {
				// If several ColorSchemeDiff children occur, only the last is kept here, and the
				// earlier ones stay in children.
				colorSchemeDiff = (ColorSchemeDiff) children[i];
			}
		}
	}

	public DocumentDiffContainer() {
		// Uses the same header version 0x0f as the other container classes here.
		version = 0x0f;
		recordType = RECORD_ID;

		// Only seven atoms and the colour scheme are created. The other slots stay null unless a
		// parsed record fills them.
		sizeAtom = new ContainerAtom(35);
		addChild(sizeAtom);
		
		notesSizeAtom = new ContainerAtom(36);
		addChild(notesSizeAtom);
		
		slideInfoAtom = new ContainerAtom(37);
		addChild(slideInfoAtom);
		
		masterInfoAtom = new ContainerAtom(38);
		addChild(masterInfoAtom);
		
		shapeInfoAtom = new ContainerAtom(39);
		addChild(shapeInfoAtom);
		
		textInfoAtom = new ContainerAtom(40);
		addChild(textInfoAtom);
		
		notesInfoAtom = new ContainerAtom(41);
		addChild(notesInfoAtom);
		
		colorSchemeDiff = new ColorSchemeDiff();
		addChild(colorSchemeDiff);
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		// Only the children list is written; the named fields are not consulted.
		writeContainer(version, recordType, children, out);
	}

	public static final short RECORD_ID = 0x177e;

	private ContainerAtom slideListAtom, // 1
			slideDiffAtom, // 2
			masterDiffAtom, // 3
			slideListDiffAtom, // 4
			masterListDiffAtom, // 5
			shapeListDiffAtom, // 6
			shapeDiffAtom, // 7
			textDiffAtom, // 8
			notesDiffAtom, // 9
			slideShowDiffAtom, // 10
			headerFooterDiffAtom, // 11
			namedShowDiffAtom, // 12
			sizeAtom, // 13
			notesSizeAtom, // 14
			slideInfoAtom, // 15
			masterInfoAtom, // 16
			shapeInfoAtom, // 17
			textInfoAtom, // 18
			notesInfoAtom, // 19
			extraAtom; // 20

	private ColorSchemeDiff colorSchemeDiff;
}
