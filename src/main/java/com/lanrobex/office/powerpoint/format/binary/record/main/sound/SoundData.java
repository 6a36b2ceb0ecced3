/*
 * Sorts a sound container's children into named fields after parsing them. Text atoms are told
 * apart by the instance in their version field, and the byte atom is taken by type. The children
 * array is kept as read and is written back whole.
 */
package com.lanrobex.office.powerpoint.format.binary.record.main.sound;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerAtom;
import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import com.lanrobex.office.powerpoint.h.a.a.atoms.BinaryAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * one sound, record type 2022: text atoms with instance 0 the name, 1 the file extension, 2 the
 * sound id, and the atom holding the sound's bytes
 */
public final class SoundData extends ContainerRecord {
	private ContainerAtom name;
	private ContainerAtom extension;
	private ContainerAtom soundId;
	private BinaryAtom data;

	public SoundData(byte[] source, int start, int len) {
		readHeader(source, start);
		children = RecordList.readRecords(source, start + 8, len - 8);
		for (int i = 0; i != children.length; i++) {
			if (children[i] instanceof ContainerAtom) {
				ContainerAtom text = (ContainerAtom) children[i];
				// Masking to 16 bits before shifting stops the sign from spreading into the
				// instance. Example: a version of 0x0020 gives 2; 0xFFF0 gives 0xFFF rather than a
				// negative number.
				int instance = (text.version & 0xFFFF) >> 4;
				// Other instances are ignored, and a later atom with the same instance replaces
				// the earlier one.
				if (instance == 0) {
					name = text;
				} else if (instance == 1) {
					extension = text;
				} else if (instance == 2) {
					soundId = text;
				}
			} else if (children[i] instanceof BinaryAtom) {
				// If there are several byte atoms, the last one wins.
				data = (BinaryAtom) children[i];
			}
		}
	}

	/**
	 * These getters return null when the matching child was absent.
	 */
	public final ContainerAtom getName() {
		return name;
	}

	public final ContainerAtom getExtension() {
		return extension;
	}

	public final ContainerAtom getSoundId() {
		return soundId;
	}

	public final BinaryAtom getData() {
		return data;
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeContainer(version, recordType, children, out);
	}
}
