/*
 * Atom of type 0xF142 holding one property value whose kind is chosen by a leading instance byte:
 * 0 is a boolean byte, 1 an int, 2 a float stored as its int bits, and 3 a raw byte run. Reading
 * decodes that value and keeps any bytes after it. writeTo rebuilds the record in a buffer,
 * appends those kept bytes and then patches the header length, so the length field set by the
 * write constructor is not what gets written.
 */
package com.lanrobex.office.powerpoint.format.binary.record.animation;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * <p>属性值原子记录，值的类型由instance决定。记录类型0xf142。</p>
 */
public final class EscherPropertyAtom extends Record2 {
	/**
	 * Package-private so that ShapeAtomContainer can filter atoms on it.
	 */
	byte instance;	
	private byte[] data;
	
	// 布尔型
	private boolean flag;
	
	// int型
	private int intValue;
	
	// float型
	private float floatValue;	
	private byte[] bytes;	
	
	/**
	 * <p>EscherPropertyAtom写操作使用的构造方法。</p>
	 * @param property 属性类型
	 */
	public EscherPropertyAtom(final int property) {
		// Values outside 0..3 return before any header field is set.
		if (property < 0 || property > 3) return;		
		version = 0;
		recordType = -3774;		
		instance = (byte)property;
		switch (property) {
		case 0:
			// Case 0 is the instance byte plus one flag byte; cases 1 and 2 are the instance byte
			// plus four value bytes; case 3 sets no length.
			length = 2;	break;
		case 1:
			length = 5;	break;
		case 2:
			length = 5;	break;
		default:
			break;
		}
	}
	
	/**
	 * <p> EscherPropertyAtom 读取记录。</p>
	 * @param data 源数据字节数组
	 * @param offset 源数据起始偏移量
	 * @param length 记录长度
	 */
	public EscherPropertyAtom(byte[] data, int offset, int length) {		
		readHeader(data, offset);
		final int begin = offset;
		offset += 8;
		instance = data[offset];
		offset++;
		switch (instance) {
		case 0:
			// Any nonzero byte reads as true, and writeTo puts back 1, so for example 0x02 becomes
			// 0x01 on a round trip.
			flag = data[offset] != 0 ? (Boolean.valueOf(true)).booleanValue() : (Boolean.valueOf(false)).booleanValue();
			offset++;
			break;
		case 1:
			intValue = LittleEndian.readInt(data, offset);
			offset += 4;
			break;
		case 2:
			floatValue = Float.intBitsToFloat(LittleEndian.readInt(data, offset));
			offset += 4;
			break;
		case 3:
			// The size comes from the length field, not the parameter, minus the instance byte,
			// clamped to the bytes left in the array and to zero.
			bytes = new byte[Math.max(0, Math.min(this.length - 1, data.length - offset))];
			System.arraycopy(data, offset, bytes, 0, bytes.length);
			offset += bytes.length;
			break;
		default:
			break;
		}
		// 保存剩余未解析的数据
		if (length >= offset - begin) {
			// For example, instance 1 with a length of 15 parses 8 + 1 + 4 = 13 bytes and keeps
			// the remaining 2, which writeTo appends after the value.
			this.data = new byte[Math.min(length - (offset - begin), Math.max(0, data.length - offset))];
			System.arraycopy(data, offset, this.data, 0, this.data.length);
		}		
	}

	@Override
	public final void writeTo(final OutputStream out) throws IOException {		
		final ByteArrayOutputStream buf = new ByteArrayOutputStream();
		LittleEndian.writeShortTo(version, buf);
		LittleEndian.writeShortTo(recordType, buf);
		buf.write(new byte[4]);
		buf.write(instance);
		switch (instance) {
		case 0:
			if (flag) {
				buf.write(1);
				
			} else {
				buf.write(0);			
			}
			break;
		case 1:
			LittleEndian.writeIntTo(intValue, buf);
			break;
		case 2:
			LittleEndian.writeIntTo(Float.floatToIntBits(floatValue), buf);
			break;
		case 3:
			// Instance 3 writes bytes only when set; the write constructor never sets it.
			if (bytes != null) {
				buf.write(bytes);
			}
			break;
		default:
			break;
		}
		if (data != null && data.length > 0) {
			buf.write(data);
		}		
		final byte[] src = buf.toByteArray();		
		// Bytes 4..7 receive the body size. For example, instance 0 with no kept bytes gives 10 -
		// 8 = 2, which matches the write constructor's length.
		LittleEndian.writeInt(src, 4, src.length - 8);		
		out.write(src);
	}
}
