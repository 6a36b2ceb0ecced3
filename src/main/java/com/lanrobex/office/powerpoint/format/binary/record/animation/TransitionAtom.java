/*
 * Atom of type 0x2B09 with version 1 and a 16-byte body, read at fixed offsets and written back in
 * the same order.
 */
package com.lanrobex.office.powerpoint.format.binary.record.animation;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import java.io.IOException;
import java.io.OutputStream;

/** 
 * <p>记录类型0x2b09。
 */
public final class TransitionAtom extends Record2 {
	private int x;
	
	private int y;
	
	private byte effectType;	
	
	private byte direction;
	
	private byte speed;
	
	private byte sound;
	
	private int duration;	
			
	public TransitionAtom() {
		version = 1;
		recordType = 11017;
		length = 16;
	}
	
	/**
	 * <p>TransitionAtom读取记录。 </p>
	 * @param data 源数据
	 * @param offset 源数据偏移量
	 * @param length 记录长度
	 */
	public TransitionAtom(byte[] data, final int offset, final int length) {
		readHeader(data, offset);
		x = LittleEndian.readInt(data, offset + 0 + 8);
		y = LittleEndian.readInt(data, offset + 4 + 8);
		// Body layout: two ints at 0 and 4, four single bytes at 8 to 11, then an int at 12, for 4
		// + 4 + 4 + 4 = 16.
		effectType = data[offset + 8 + 8];
		direction = data[offset + 9 + 8];
		speed = data[offset + 10 + 8];
		sound = data[offset + 11 + 8];
		duration = LittleEndian.readInt(data, offset + 12 + 8);		
	}
	
	@Override
	public final void writeTo(final OutputStream out) throws IOException {		
		super.writeHeader(out);
		super.writeInt(x, out);
		super.writeInt(y, out);
		// Each byte field is written as its low 8 bits, in the same order as the read.
		out.write(effectType);
		out.write(direction);
		out.write(speed);
		out.write(sound);
		super.writeInt(duration, out);
	}
}
