/*
 * Container record of type 0x2B06 that builds a MixedFieldAtom followed by an IntValueAtom when
 * created for writing. When read, it parses the body into children and points each typed field at
 * the last child of that type. writeTo emits the child list, not the fields.
 */
package com.lanrobex.office.powerpoint.format.binary.record.animation;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import java.io.IOException;
import java.io.OutputStream;

/** 容器记录，记录类型0x2b06。 */
public final class TimeNodeContainer extends ContainerRecord {
	private MixedFieldAtom header;
	private IntValueAtom atom;
	
	public TimeNodeContainer() {
		version = 15;
		recordType = 11014;		
		header = new MixedFieldAtom();
		addChild(header);		
		atom = new IntValueAtom();
		addChild(atom);
	}
	
	public TimeNodeContainer(byte[] data, int offset, int length) {		
		readHeader(data, offset);
		children = RecordList.readRecords(data, offset + 8, length - 8);		
		// A missing atom leaves its field null, and children of other types get no field.
		for (int i = 0; i != children.length; i++) {
			if (children[i] instanceof MixedFieldAtom) {
				header = (MixedFieldAtom)children[i];
			} else if (children[i] instanceof IntValueAtom) {
				atom = (IntValueAtom)children[i];
			}			
		}		
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {		
		super.writeContainer(version, recordType, children, out);
	}
}
