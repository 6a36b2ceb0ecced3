/*
 * Atom of type 0x2B0A holding one little-endian int right after the 8-byte header.
 * TimeSequenceContainer pairs each such atom with an immediately following GroupContainer.
 */
package com.lanrobex.office.powerpoint.format.binary.record.animation;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import java.io.IOException;
import java.io.OutputStream;

/**
 * <p>单个int值的原子记录，记录类型0x2b0a。<p> 
 */
public final class HeaderIntAtom extends Record2 {
	private int value;
	
	public HeaderIntAtom() {
		version = 0;
		recordType = 11018;
		length = 4;
	}
	
	/**
	 * <p>HeaderIntAtom读取记录。</p>
	 * @param data 源数据字节数组
	 * @param offset 源数据起始偏移量
	 * @param length 记录长度
	 */
	public HeaderIntAtom(final byte[] data, final int offset, final int length) {
		readHeader(data, offset);
		// Only four body bytes are read; the length parameter is not consulted.
		value = LittleEndian.readInt(data, offset + 8);		
	}
	
	@Override
	public final void writeTo(final OutputStream out) throws IOException {		
		super.writeHeader(out);			
		super.writeInt(value, out);
	}
}
