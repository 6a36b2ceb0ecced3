/*
 * Reads the sound collection's children and picks out the header atom and every SoundData, in
 * document order. The children array stays exactly as read, and it is what gets written back.
 */
package com.lanrobex.office.powerpoint.format.binary.record.main.sound;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * the document's sounds, record type 2020: a header atom then one container per sound
 */
public final class SoundCollection extends ContainerRecord {
	private SoundCollectionHeader header;
	private SoundData[] sounds;

	public SoundCollection(byte[] source, int start, int len) {
		readHeader(source, start);
		children = RecordList.readRecords(source, start + 8, len - 8);
		List<SoundData> found = new ArrayList<SoundData>();
		// A later header atom replaces an earlier one; children of other types stay only in
		// children.
		for (int i = 0; i != children.length; i++) {
			if (children[i] instanceof SoundCollectionHeader) {
				header = (SoundCollectionHeader) children[i];
			} else if (children[i] instanceof SoundData) {
				found.add((SoundData) children[i]);
			}
		}
		// An empty array, never null, when no sound is present.
		sounds = found.toArray(new SoundData[found.size()]);
	}

	public final SoundCollectionHeader getHeader() {
		return header;
	}

	public final SoundData[] getSounds() {
		return sounds;
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		// Writes children rather than the picked-out fields, so records of other types survive a
		// round trip.
		writeContainer(version, recordType, children, out);
	}
}
