/*
 * Atom of type 0x2B05 with an 8-byte body: a little-endian int, one flag byte and three padding
 * bytes. They are read at fixed offsets after the 8-byte header and written back in the same
 * order.
 */
package com.lanrobex.office.powerpoint.format.binary.record.animation;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import java.io.IOException;
import java.io.OutputStream;

/**
 * <p> {@link TimelineContainer} 的子记录。记录类型0x2b05。</p>
 */
public final class ByteTripleAtom extends Record2 {
	private byte[] padding;
	private int value;	
	
	private byte flag;
	
	/**
	 * <p>ByteTripleAtom写操作使用的构造方法。</p>
	 */
	public ByteTripleAtom() {
		version = 0;
		recordType = 11013;
		length = 8;
		// The padding is three zero bytes, so a new atom still fills its declared 8-byte body: 4 +
		// 1 + 3 = 8.
		padding = new byte[3];
		for (int i = 0; i != padding.length; i++) {
			padding[i] = 0;
		}
	}
	
	/**
	 * <p>ByteTripleAtom读取记录。</p>
	 * @param data 源数据字节数组
	 * @param offset 源数据起始偏移量
	 * @param length 记录长度
	 */
	public ByteTripleAtom(final byte[] data, final int offset, final int length) {		
		readHeader(data, offset);
		value = LittleEndian.readInt(data, offset + 0 + 8);
		flag = data[offset + 4 + 8];
		padding = new byte[3];
		System.arraycopy(data, offset + 5 + 8, padding, 0, padding.length);
	}
	
	@Override
	public final void writeTo(final OutputStream out) throws IOException {		
		super.writeHeader(out);		
		super.writeInt(value, out);
		// OutputStream.write(int) keeps only the low 8 bits, so a negative flag byte round-trips
		// unchanged.
		out.write(flag);
		out.write(padding);
	}
}
