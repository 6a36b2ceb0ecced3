/*
 * Atom of type 0x2AFB whose 20-byte body is five little-endian ints. They are read from fixed body
 * offsets 0, 4, 8, 12 and 16 and written back in that order.
 */
package com.lanrobex.office.powerpoint.format.binary.record.animation;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import java.io.IOException;
import java.io.OutputStream;

/**
 * <p>由五个int组成的原子记录。记录类型0x2afb。</p>
 */

public final class FiveIntAtom extends Record2 {
	private int left;
	private int top;
	
	private int right;
	private int bottom;
	
	private int flags;
		
	public FiveIntAtom() {
		version = 0;
		recordType = 11003;
		length = 20;
	}
		
	/**
	 * <p>FiveIntAtom读取记录。</p>
	 * @param src 源数据字节数组
	 * @param offset 源数据起始偏移量
	 * @param length 记录长度
	 */
	public FiveIntAtom(final byte[] src, final int offset, final int length) {		
		// All five reads assume the array holds 28 bytes from offset, the header plus 20, whatever
		// length says.
		readHeader(src, offset);
		left = LittleEndian.readInt(src, offset + 0 + 8);
		top = LittleEndian.readInt(src, offset + 4 + 8);
		right = LittleEndian.readInt(src, offset + 8 + 8);
		bottom = LittleEndian.readInt(src, offset + 12 + 8);
		flags = LittleEndian.readInt(src, offset + 16 + 8);		
	}
	
	@Override
	public final void writeTo(final OutputStream out) throws IOException {		
		super.writeHeader(out);			
		super.writeInt(left, out);
		super.writeInt(top, out);
		super.writeInt(right, out);
		super.writeInt(bottom, out);
		super.writeInt(flags, out);
	}
}
