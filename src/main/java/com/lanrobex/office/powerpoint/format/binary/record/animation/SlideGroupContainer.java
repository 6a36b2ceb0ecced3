/*
 * Container record of type 0x1014 that exposes a ClientAnchorAtom and a SoundData among its
 * children. The write constructor starts with only the ClientAnchorAtom. The read constructor
 * parses the body and points each field at the last child of its type, leaving the field null when
 * none appears. writeTo writes the child list as it stands.
 */
package com.lanrobex.office.powerpoint.format.binary.record.animation;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import com.lanrobex.office.powerpoint.format.binary.record.main.sound.SoundData;
import com.lanrobex.office.powerpoint.format.binary.records.atoms.ClientAnchorAtom;
import java.io.IOException;
import java.io.OutputStream;

/**
 * <p>容器记录，记录类型0x1014。</p>
 */
public final class SlideGroupContainer extends ContainerRecord {
	 private ClientAnchorAtom header;	 
	 private SoundData atom;
	
	public SlideGroupContainer() {
		version = 15;		
		recordType = 4116;		
		header = new ClientAnchorAtom();
		addChild(header);
	}	
	
	/**
	 * <p>SlideGroupContainer读取记录。 </p>
	 * @param src 源数据字节数组 
	 * @param offset 源数据起始偏移量
	 * @param length 记录长度
	 */
	public SlideGroupContainer(byte[] src, int offset, int length) {		
		readHeader(src, offset);
		children = RecordList.readRecords(src, offset + 8, length - 8);
		// Children of other types are kept in the list but are not referenced by any field.
		if (children.length > 0) {			
			for (int i = 0; i != children.length; i++) {
				if (children[i] instanceof ClientAnchorAtom) {
					header = (ClientAnchorAtom)children[i];
				} else if (children[i] instanceof SoundData) {
					atom = (SoundData)children[i];
				}
			}			
		}		
	}

	@Override
	public final void writeTo(final OutputStream out) throws IOException {		
		super.writeContainer(version, recordType, children, out);
	}
}
