/*
 * Base of the drawing record tree: read decodes the 8-byte header, clips the body to the bytes
 * available and hands it to readBody, which subclasses override. The size it returns lets a
 * container step to the next record.
 */
package com.lanrobex.office.drawing.escher.records;

import com.lanrobex.office.binary.ByteUtil;

/**
 * One record of the binary drawing format: an 8-byte header (version in the low 4 bits and instance
 * in the high 12 bits of the first short, then the type and the body length) and a body. This class
 * stands for any record whose body nobody reads; the kinds that are read override readBody.
 */
public class ChildRecord {
	protected int options;
	protected short recordType;
	protected int length;

	public final short getRecordType() {
		return recordType;
	}

	public final short getRecordInstance() {
		// The unsigned shift drops the 4 version bits, so options 0x0F3F gives instance 0x0F3,
		// which is 243.
		return (short) (options >>> 4);
	}

	/**
	 * Reads the record at offset and returns the bytes it takes, header included. A body that runs
	 * past the end of data is cut at the end of data.
	 */
	public int read(byte[] data, int offset, DrawingParser parser) {
		options = ByteUtil.readUnsignedShort(data, offset);
		recordType = ByteUtil.readShort(data, offset + 2);
		length = ByteUtil.readInt(data, offset + 4);
		// A negative length, or one running past the end, is clamped; for a 20-byte array at
		// offset 0 with length 100 the body size is 12 and read returns 20.
		int size = Math.max(0, Math.min(length, data.length - offset - 8));
		readBody(data, offset + 8, size, parser);
		return 8 + size;
	}

	protected void readBody(byte[] data, int offset, int size, DrawingParser parser) {
	}
}
