/*
 * Atom of type 0x2B01 with a single little-endian int as its body. A newly built atom starts with
 * value 1, while a read atom takes the int right after the 8-byte header.
 */
package com.lanrobex.office.powerpoint.format.binary.record.animation;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import java.io.IOException;
import java.io.OutputStream;

/** 
<p>记录类型0x2b01。
 */

public final class SlideIdAtom extends Record2 {
	private int value;
		
	public SlideIdAtom() {
		version = 0;
		recordType = 11009;
		length = 4;
		value = 1;
	}	
		
	/**
	 * <p>SlideIdAtom读取记录。</p>
	 * @param data 源数据字节数组
	 * @param offset 源数据起始偏移量
	 * @param length 记录长度
	 */
	public SlideIdAtom(final byte[] data, final int offset, final int length) {
		readHeader(data, offset);
		// Only the four body bytes at offset plus 8 are read.
		value = LittleEndian.readInt(data, offset + 8);		
	}
	
	@Override
	public final void writeTo(final OutputStream out) throws IOException {		
		super.writeHeader(out);			
		super.writeInt(value, out);
	}
}
