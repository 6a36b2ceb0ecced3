/*
 * Container record of type 0xF131 whose children include a RatioAtom, an EscherPropertyAtom and a
 * BodyRecord. The write constructor creates and adds these three in that order. The read
 * constructor parses whatever children the body holds and points the typed fields at matching
 * ones. writeTo writes only the child list, so the typed fields matter only as references to
 * objects in that list.
 */
package com.lanrobex.office.powerpoint.format.binary.record.animation;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import com.lanrobex.office.powerpoint.format.binary.records.atoms.BodyRecord;
import com.lanrobex.office.powerpoint.format.binary.records.atoms.RatioAtom;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 容器记录，记录类型0xf131。 
 */
public final class EscherSlideContainer extends ContainerRecord {
	 private RatioAtom header;
	 private EscherPropertyAtom timing;
	 private BodyRecord content;
	
	public EscherSlideContainer() {
		version = 15;
		recordType = -3791;		
		header = new RatioAtom();
		addChild(header);		
		// Instance 3 sets no length and no bytes, so this atom writes just its header and instance
		// byte unless they are filled in later.
		timing = new EscherPropertyAtom(3);
		timing.setRecordInstance(1);
		addChild(timing);		
		content = new BodyRecord();
		addChild(content);
	}
	
	/**
	 * <p>EscherSlideContainer读取记录。 </p>
	 * @param data 源数据字节数组
	 * @param offset 源数据起始偏移量
	 * @param length 记录长度
	 */
	public EscherSlideContainer(final byte[] data, final int offset, final int length) {		
		readHeader(data, offset);
		children = RecordList.readRecords(data, offset + 8, length - 8);		
		// When a type occurs more than once, the last occurrence wins.
		for (int i = 0; i != children.length; i++) {
			if (children[i] instanceof RatioAtom) {
				header = (RatioAtom)children[i];
			} else if (children[i] instanceof EscherPropertyAtom) {
				timing = (EscherPropertyAtom)children[i];
			} else if (children[i] instanceof BodyRecord) {
				content = (BodyRecord)children[i];
			}			
		}
	}

	@Override
	public final void writeTo(final OutputStream out) throws IOException {		
		super.writeContainer(version, recordType, children, out);
	}
}
