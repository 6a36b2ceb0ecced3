/*
 * Container record of type 0xF13C with no typed children: the read constructor turns the body into
 * a generic child list, and writeTo hands that same list to the inherited container writer.
 */
package com.lanrobex.office.powerpoint.format.binary.record.animation;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import java.io.IOException;
import java.io.OutputStream;

/**
 *  容器记录，记录类型0xf13c。
 */
public final class BlankContainer extends ContainerRecord {	
	
	public BlankContainer() {
		version = 15;
		recordType = -3780;
	}
	
	/**
	 * <p> BlankContainer 读取记录 </p>
	 * @param data 源数据
	 * @param offset 源数据偏移量
	 * @param length 记录长度
	 */
	public BlankContainer(byte[] data, int offset, int length) {
		readHeader(data, offset);		
		// The body starts right after the 8-byte header, so the child area is length minus 8.
		children = RecordList.readRecords(data, offset + 8, length - 8);		
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {		
		super.writeContainer(version, recordType, children, out);
	}
}
