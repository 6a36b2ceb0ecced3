/*
 * Reads one blip store entry body and keeps only the offset of its picture's blip record in the
 * picture stream.
 */
package com.lanrobex.office.drawing.escher.records;

import com.lanrobex.office.binary.ByteUtil;

/**
 * A blip store entry: it says where a picture's blip record lies in the stream that holds the
 * pictures.
 */
public class BlipStoreEntry extends ChildRecord {
	/**
	 * Stays 0 when the body is shorter than 32 bytes, so 0 can also mean that the entry was too
	 * short to read.
	 */
	private int offset;

	@Override
	protected void readBody(byte[] data, int offset, int size, DrawingParser parser) {
		// btWin32, btMacOS, rgbUid[16], tag, size and cRef come before foDelay.
		if (size >= 32)
			this.offset = ByteUtil.readInt(data, offset + 28);
	}

	/** The position of the blip record in the picture stream. */
	public int getOffset() {
		return offset;
	}
}
