/*
 * Atom of type 0x2B03 with a 16-byte body of mixed widths. It is the header child built by the
 * write constructors of TimeNodeContainer, TimeSequenceContainer and TimelineContainer. Fields are
 * read at fixed body offsets and written in the same order, so the two methods must stay aligned.
 */
package com.lanrobex.office.powerpoint.format.binary.record.animation;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import java.io.IOException;
import java.io.OutputStream;

/**
 * <p>{@link TimelineContainer} 等容器的子记录。记录类型0x2b03。</p>
 */
public final class MixedFieldAtom extends Record2 {
	private int mode;	
	
	private int start;
	
	private int end;
		
	private byte sign;
	
	private byte flags;
		
	private short count;
		
	public MixedFieldAtom() {
		version = 0;
		recordType = 11011;
		length = 16;
	}
	
	/**
	 * <p>MixedFieldAtom读取记录。</p>
	 * @param data 源数据字节数组
	 * @param offset 源数据起始偏移量
	 * @param length 记录长度
	 */
	public MixedFieldAtom(final byte[] data, final int offset, final int length) {		
		readHeader(data, offset);
		mode = LittleEndian.readInt(data, offset + 0 + 8);
		start = LittleEndian.readInt(data, offset + 4 + 8);
		end = LittleEndian.readInt(data, offset + 8 + 8);
		// Body layout: three ints at 0, 4 and 8, two single bytes at 12 and 13, then a short at
		// 14, giving 12 + 1 + 1 + 2 = 16.
		sign = data[offset + 12 + 8];
		flags = data[offset + 13 + 8];
		count = LittleEndian.readShort(data, offset + 14 + 8);
	}
	
	@Override
	public final void writeTo(final OutputStream out) throws IOException {		
		super.writeHeader(out);				
		super.writeInt(mode, out);
		super.writeInt(start, out);
		super.writeInt(end, out);
		out.write(sign);
		out.write(flags);
		super.writeShort(count, out);
	}
}
