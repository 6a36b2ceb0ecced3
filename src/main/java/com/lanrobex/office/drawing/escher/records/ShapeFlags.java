/*
 * Reads the shape record's id and flag word and reports the shape type from the header's instance
 * field, mapped to a preset name through ShapeNameCodes; each flag getter tests one bit.
 */
package com.lanrobex.office.drawing.escher.records;

import com.lanrobex.office.binary.ByteUtil;
import com.lanrobex.office.drawing.vml.shapes.ShapeNameCodes;

/**
 * The shape record: its id, its flags, and (as the record instance) its shape type.
 */
public class ShapeFlags extends ChildRecord {
	private int shapeId;
	private int flags;

	@Override
	protected void readBody(byte[] data, int offset, int size, DrawingParser parser) {
		// A body under 8 bytes leaves id and flags at 0, so every flag reads false.
		if (size >= 8) {
			shapeId = ByteUtil.readInt(data, offset);
			flags = ByteUtil.readInt(data, offset + 4);
		}
	}

	public int getShapeId() {
		return shapeId;
	}

	public short getShapeType() {
		return getRecordInstance();
	}

	/** The preset name of the shape type. */
	public String getName() {
		return ShapeNameCodes.nameFor(getShapeType());
	}

	public boolean isFlipH() {
		return (flags & 0x40) != 0;
	}

	public boolean isFlipV() {
		return (flags & 0x80) != 0;
	}

	public boolean hasAnchor() {
		return (flags & 0x200) != 0;
	}
}
