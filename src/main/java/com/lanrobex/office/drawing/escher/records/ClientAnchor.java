/*
 * Reads a client anchor rectangle into the inherited ShapeAnchor fields, taking the field width
 * from the body size and, unlike ShapeAnchor, reading top before left.
 */
package com.lanrobex.office.drawing.escher.records;

import com.lanrobex.office.binary.ByteUtil;

/**
 * The client anchor of a slide shape: top, left, right and bottom, as 2-byte values in an 8-byte
 * body or 4-byte values in a 16-byte body. Word's 4-byte client anchor holds no rectangle.
 */
public class ClientAnchor extends ShapeAnchor {
	@Override
	protected void readBody(byte[] data, int offset, int size, DrawingParser parser) {
		// A body of 16 bytes or more is read as four ints and one of 8 to 15 as four signed
		// shorts; anything smaller leaves all four unchanged.
		if (size >= 16) {
			top = ByteUtil.readInt(data, offset);
			left = ByteUtil.readInt(data, offset + 4);
			right = ByteUtil.readInt(data, offset + 8);
			bottom = ByteUtil.readInt(data, offset + 12);
		} else if (size >= 8) {
			top = ByteUtil.readShort(data, offset);
			left = ByteUtil.readShort(data, offset + 2);
			right = ByteUtil.readShort(data, offset + 4);
			bottom = ByteUtil.readShort(data, offset + 6);
		}
	}
}
