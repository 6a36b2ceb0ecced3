/*
 * Atom of type 0x2B07 with a 4-byte body holding a single little-endian int, read at offset plus 8
 * and written after the header. TimeNodeContainer carries one as a child.
 */
package com.lanrobex.office.powerpoint.format.binary.record.animation;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import java.io.IOException;
import java.io.OutputStream;

/** 单个int值的原子记录，记录类型0x2b07。 */
public final class IntValueAtom extends Record2 {
	private int value;
		
	public IntValueAtom() {
		version = 0;
		recordType = 11015;
		length = 4;		
	}
	
	/**
	 * <p>IntValueAtom读取记录。</p>
	 * @param data 源数据字节数组
	 * @param offset 源数据起始偏移量
	 * @param length 记录长度
	 */
	public IntValueAtom(final byte[] data, final int offset, final int length) {		
		readHeader(data, offset);
		// Reads only the first four body bytes; the length parameter is not used.
		value = LittleEndian.readInt(data, offset + 8);		
	}
		
	@Override
	public final void writeTo(OutputStream out) throws IOException {
		super.writeHeader(out);
		super.writeInt(value, out);
	}
}
