/*
 * Container record of type 0x2B08, built for writing with a MixedFieldAtom and a TransitionAtom.
 * Reading also collects SequencePair entries from adjacent HeaderIntAtom and GroupContainer
 * children. writeTo emits the plain child list.
 */
package com.lanrobex.office.powerpoint.format.binary.record.animation;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/** 容器记录，记录类型0x2b08。 */
public final class TimeSequenceContainer extends ContainerRecord {
	private MixedFieldAtom header;
	private TransitionAtom atom;
	private SequencePair[] pairs;
	
	public TimeSequenceContainer() {
		version = 15;
		recordType = 11016;		
		header = new MixedFieldAtom();
		addChild(header);		
		atom = new TransitionAtom();
		addChild(atom);
		pairs = new SequencePair[0];
	}
	
	public TimeSequenceContainer(byte[] data, int offset, int length) {
		readHeader(data, offset);
		children = RecordList.readRecords(data, offset + 8, length - 8);		
		ArrayList<SequencePair> list = new ArrayList<SequencePair>();
		for (int i = 0; i != children.length; i++) {
			if (children[i] instanceof MixedFieldAtom) {
				header = (MixedFieldAtom)children[i];
			} else if (children[i] instanceof TransitionAtom) {
				atom = (TransitionAtom)children[i];
			} else if (children[i] instanceof HeaderIntAtom) {
				// HeaderIntAtom与紧随其后的GroupContainer成对出现
				if (i + 1 < children.length && children[i + 1] instanceof GroupContainer) {
					// For example, children H, H, G give one pair: the first H has no group after
					// it and is passed over, and the second pairs with G.
					list.add(new SequencePair((HeaderIntAtom)children[i], (GroupContainer)children[i + 1]));
					// Skips the paired group so it is not examined again.
					i++;
				} 
			}
		}
		pairs = list.toArray(new SequencePair[list.size()]);
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {		
		super.writeContainer(version, recordType, children, out);
	}
}
