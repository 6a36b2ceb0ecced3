/*
 * Parses a container body into its child records and offers lookups over them. readBody walks the
 * body, asking the parser for the record at each position and letting that record read itself,
 * which recurses for nested containers. The getters then search the children: find returns the
 * first child of a given record type, getShapeRecord the first nested container, and getChildren
 * every blip store entry.
 */
package com.lanrobex.office.drawing.escher.records;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A container record (drawing group, blip store, drawing, group or shape container) and its
 * children in file order. A shape container (-4092) holds the records of one shape; a group
 * container (-4093) holds its own shape container first and then its members.
 */
public class ShapeNode extends ChildRecord {
	private final List<ChildRecord> children = new ArrayList<ChildRecord>();

	@Override
	protected void readBody(byte[] data, int offset, int size, DrawingParser parser) {
		int end = offset + size;
		int pos = offset;
		// A child is parsed only while a full 8-byte header fits; pos always advances by at least
		// 8, so the loop ends, and trailing bytes shorter than a header are dropped.
		while (pos + 8 <= end) {
			ChildRecord child = parser.parse(data, pos);
			pos += child.read(data, pos, parser);
			children.add(child);
		}
	}

	public Iterator<ChildRecord> childIterator() {
		return children.iterator();
	}

	/**
	 * The blip store entries among the children; a blip store container holds nothing else.
	 */
	public ArrayList<BlipStoreEntry> getChildren() {
		ArrayList<BlipStoreEntry> entries = new ArrayList<BlipStoreEntry>();
		for (ChildRecord child : children) {
			if (child instanceof BlipStoreEntry)
				entries.add((BlipStoreEntry) child);
		}
		return entries;
	}

	/**
	 * The first child container: the group's own shape in a group container, the blip store in a
	 * drawing group container.
	 */
	public ShapeNode getShapeRecord() {
		for (ChildRecord child : children) {
			if (child instanceof ShapeNode)
				return (ShapeNode) child;
		}
		return null;
	}

	public ShapeFlags getFlags() {
		return (ShapeFlags) find(DrawingParser.SHAPE_FLAGS);
	}

	/** The shape type from the shape record, 0 when there is none. */
	public short getShapeType() {
		ShapeFlags flags = getFlags();
		return flags != null ? flags.getShapeType() : 0;
	}

	public ShapeProperties getProperties() {
		return (ShapeProperties) find(DrawingParser.PROPERTIES);
	}

	public ShapeExtras getExtras() {
		return (ShapeExtras) find(DrawingParser.EXTRAS);
	}

	/** The shape's place in the coordinates of its group. */
	public ShapeAnchor getChildAnchor() {
		return (ShapeAnchor) find(DrawingParser.CHILD_ANCHOR);
	}

	public ClientAnchor getClientAnchor() {
		return (ClientAnchor) find(DrawingParser.CLIENT_ANCHOR);
	}

	/** The coordinates a group gives its members. */
	public GroupRect getGroupRect() {
		return (GroupRect) find(DrawingParser.GROUP_RECT);
	}

	/**
	 * Linear search in file order that returns the first match, so a later record of the same type
	 * is never returned; null when there is none.
	 */
	private ChildRecord find(short type) {
		for (ChildRecord child : children) {
			if (child.getRecordType() == type)
				return child;
		}
		return null;
	}
}
