/*
 * Chooses the record class for the header at an offset by its version and type, without reading
 * the body; ShapeNode containers call parse for each child, so the whole tree is built by
 * recursion through read and readBody.
 */
package com.lanrobex.office.drawing.escher.records;

import com.lanrobex.office.binary.ByteUtil;

/**
 * Makes the record object for the header at an offset; the record's read() then fills it, and a
 * container hands this parser on to make its children. A format with records of its own overrides
 * parse.
 */
public class DrawingParser {
	/**
	 * Record types are read as signed shorts, so the 0xF0xx types are kept as negative values for
	 * the switch to match.
	 */
	static final short GROUP_RECT = -4087; // 0xF009
	static final short SHAPE_FLAGS = -4086; // 0xF00A
	static final short PROPERTIES = -4085; // 0xF00B
	static final short ANCHOR = -4082; // 0xF00E
	static final short CHILD_ANCHOR = -4081; // 0xF00F
	static final short CLIENT_ANCHOR = -4080; // 0xF010
	static final short BLIP_STORE_ENTRY = -4089; // 0xF007
	static final short EXTRAS = -3806; // 0xF122

	public ChildRecord parse(byte[] data, int offset) {
		// Every container has version 0xF, whatever its type.
		if ((ByteUtil.readUnsignedShort(data, offset) & 0xF) == 0xF)
			return new ShapeNode();
		// Child and plain anchors both become ShapeAnchor, and any type not listed gets a bare
		// ChildRecord whose body is skipped.
		switch (ByteUtil.readShort(data, offset + 2)) {
		case SHAPE_FLAGS:
			return new ShapeFlags();
		case PROPERTIES:
			return new ShapeProperties();
		case EXTRAS:
			return new ShapeExtras();
		case GROUP_RECT:
			return new GroupRect();
		case CHILD_ANCHOR:
		case ANCHOR:
			return new ShapeAnchor();
		case CLIENT_ANCHOR:
			return new ClientAnchor();
		case BLIP_STORE_ENTRY:
			return new BlipStoreEntry();
		default:
			return new ChildRecord();
		}
	}
}
