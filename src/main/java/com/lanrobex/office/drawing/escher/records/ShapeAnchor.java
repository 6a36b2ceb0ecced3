/*
 * Holds a rectangle record as four ints read in left, top, right, bottom order and exposed through
 * getters; subclasses reuse the fields and may read them in another order.
 */
package com.lanrobex.office.drawing.escher.records;

import com.lanrobex.office.binary.ByteUtil;

/**
 * A rectangle record given as left, top, right and bottom, each 4 bytes: the child anchor that
 * places a group member in its group's coordinates.
 */
public class ShapeAnchor extends ChildRecord {
	protected int left;
	protected int top;
	protected int right;
	protected int bottom;

	@Override
	protected void readBody(byte[] data, int offset, int size, DrawingParser parser) {
		// A body under 16 bytes sets nothing, so the fields keep their default 0.
		if (size >= 16) {
			left = ByteUtil.readInt(data, offset);
			top = ByteUtil.readInt(data, offset + 4);
			right = ByteUtil.readInt(data, offset + 8);
			bottom = ByteUtil.readInt(data, offset + 12);
		}
	}

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}

	public int getRight() {
		return right;
	}

	public int getBottom() {
		return bottom;
	}
}
