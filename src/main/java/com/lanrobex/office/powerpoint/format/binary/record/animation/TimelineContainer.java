/*
 * Container record of type 0x2B04. The write constructor adds a MixedFieldAtom then a
 * ByteTripleAtom. The read constructor parses the body after the 8-byte header and points header
 * and content at the last child of each type. writeTo writes only the child list.
 */
package com.lanrobex.office.powerpoint.format.binary.record.animation;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import java.io.IOException;
import java.io.OutputStream;

/**
 * <p>容器记录，记录类型0x2b04。</p>
 */
public final class TimelineContainer extends ContainerRecord {
	private MixedFieldAtom header;
	private ByteTripleAtom content;
	
	public TimelineContainer() {
		version = 15;
		recordType = 11012;		
		header = new MixedFieldAtom();
		addChild(header);		
		content = new ByteTripleAtom();
		addChild(content);
	}
	
	/**
	 * <p>TimelineContainer读取记录。 </p>
	 * @param data 源数据
	 * @param offset 源数据偏移量
	 * @param length 记录长度
	 */
	public TimelineContainer(byte[] data, int offset, int length) {		
		readHeader(data, offset);
		children = RecordList.readRecords(data, offset + 8, length - 8);		
		// Other child types are kept in the list but get no field, and a missing type leaves its
		// field null.
		for (int i = 0; i != children.length; i++) {
			if (children[i] instanceof MixedFieldAtom) {
				header = (MixedFieldAtom)children[i];
			} else if (children[i] instanceof ByteTripleAtom) {
				content = (ByteTripleAtom)children[i];
			}			
		}		
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {		
		super.writeContainer(version, recordType, children, out);
	}
}
