package com.lanrobex.office.powerpoint.format.binary.record.main;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import com.lanrobex.office.powerpoint.format.binary.record.main.sound.SoundCollection;
import java.io.IOException;
import java.io.OutputStream;

/**
 * the document: the presentation-wide records (document atom, environment, drawing group, slide lists, sounds) that the slides refer to, record type 1000
 */
public final class SlideContainerRecord extends ContainerRecord {
	private SoundCollection soundCollection;

	public SlideContainerRecord(byte[] source, int start, int len) {
		readHeader(source, start);
		children = RecordList.readRecords(source, start + 8, len - 8);
		for (int i = 0; i != children.length; i++) {
			if (children[i] instanceof SoundCollection) {
				soundCollection = (SoundCollection) children[i];
			}
		}
	}

	public final SoundCollection getSoundCollection() {
		return soundCollection;
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeContainer(version, recordType, children, out);
	}
}
