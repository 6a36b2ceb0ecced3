/*
 * Container record 14100 that keeps its child records in the children array. It also holds fields
 * for two ContainerAtom children, chosen by record instance, and for one ColorPairAtom. writeTo
 * emits only the children array, so the typed fields just refer to entries inside it.
 */
package com.lanrobex.office.powerpoint.h.a.a.atoms;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerAtom;
import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 
 * RecordID 14100
 *
 */
public final class GroupContainerRecord extends ContainerRecord {

	private ContainerAtom firstAtom;
	private ContainerAtom secondAtom;
	private ColorPairAtom childRecord;
	
	public GroupContainerRecord() {
		this.version = 15;
		this.recordType = 14100;
		this.firstAtom = new ContainerAtom(54);
		addChild(this.firstAtom);
		this.secondAtom = new ContainerAtom(55);
		addChild(this.secondAtom);
		this.childRecord = new ColorPairAtom();
		addChild(this.childRecord);
	}
	
	public GroupContainerRecord(final byte[] buffer, final int loc, final int recSize) {
		readHeader(buffer, loc);
		// Parses the body as a run of child records that starts right after the 8-byte header and
		// spans recSize minus 8 bytes.
		this.children = RecordList.readRecords(buffer, loc+8, recSize-8);

		for (int i = 0; i != this.children.length; i++) {
			if (this.children[i] instanceof ContainerAtom) {
				final ContainerAtom a = (ContainerAtom)this.children[i];

				// the record instance is kept in the upper 12 bits of the version field
				switch ((short)(a.version >> 4)) {
					case 0x0: // 0
						this.firstAtom = a;
						break;
					case 0x1: // 1
						this.secondAtom = a;
						break;
				}
			} 
			else if (this.children[i] instanceof ColorPairAtom) {
				// If several ColorPairAtom children appear, the last one read is kept here.
				this.childRecord = (ColorPairAtom)this.children[i]; 
			}
		}
	}
	
	@Override
	public final void writeTo(final OutputStream stream) throws IOException {
		writeContainer(version, recordType, children, stream);
	}
}
