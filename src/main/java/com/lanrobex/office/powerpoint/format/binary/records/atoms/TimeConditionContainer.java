/*
 * Builds its child list by hand instead of through generic child parsing. It always holds a
 * TimeConditionAtom, and holds a BlankContainer only when that atom's flag is 1.
 */
package com.lanrobex.office.powerpoint.format.binary.records.atoms;

import com.lanrobex.office.powerpoint.format.binary.record.animation.BlankContainer;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;

public final class TimeConditionContainer extends ContainerRecord {


	// Fields
	private TimeConditionAtom header;
	private BlankContainer group;


	// Constructor : TimeConditionContainer
	public TimeConditionContainer() {
		version = 15;
		recordType = -3803;
		header = new TimeConditionAtom();
		addChild(header);
	}


	// Constructor : TimeConditionContainer
	public TimeConditionContainer(byte[] rawData, int offset, int recordSize) {
		readHeader(rawData, offset);

		List<RecordList> rs = new ArrayList<RecordList>();
		
		// The atom takes 24 bytes in all, its 8-byte header plus its 16-byte body, so anything
		// after it starts at body offset 24.
		header = new TimeConditionAtom(rawData, offset + 0 + 8, 24);
		rs.add(header);
		if(1 == header.flag){
			// length is this container's body size from readHeader; for example, a 56-byte body
			// leaves 32 bytes for the nested container.
			group = new BlankContainer(rawData, offset + 24 + 8, length - 24);
			rs.add(group);
		}
		else
			group = null;
		
		// When the flag is anything but 1, group is null and children holds only the header.
		children = rs.toArray(new RecordList[rs.size()]);
	}


	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeContainer(version, recordType, children, out);
	}

}
