/*
 * Parses the drawing data of a binary document into escher record trees once, in the constructor.
 * It reads size bytes from offset and parses the first record as the drawing group, then walks
 * label-prefixed drawing records to the end of the data. Later calls only query these trees:
 * getThemeColors looks for the blip store under the group, and findShape searches each drawing
 * depth first for a shape id.
 */
package com.lanrobex.office.wio.anchor;

import com.lanrobex.io2.SeekModes.SeekOrigin;
import com.lanrobex.office.drawing.escher.records.ChildRecord;
import com.lanrobex.office.drawing.escher.records.DrawingParser;
import com.lanrobex.office.drawing.escher.records.BlipStoreEntry;
import com.lanrobex.office.drawing.escher.records.ShapeFlags;
import com.lanrobex.office.drawing.escher.records.ShapeNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reads the drawing block of a binary Word file (the FIB's drawing offset and size in the table
 * stream): the drawing group container with the blip store, then one drawing container for each
 * drawing, each one preceded by a one-byte label.
 */
public final class ColorReader {
	/** Record type of the blip store container (0xF001). */
	private static final short BLIP_STORE = -4095;

	private ShapeNode drawingGroup;
	private final List<ShapeNode> drawings = new ArrayList<ShapeNode>();

	public ColorReader(SectorStreamReader stream, int offset, int size) throws IOException {
		byte[] data = new byte[size];
		stream.seek(SeekOrigin.begin, offset);
		int read = stream.readRange(data, 0, size);
		DrawingParser parser = new DrawingParser();
		int pos = 0;
		// Fewer than 8 bytes cannot hold a record header, so nothing is parsed and pos stays 0.
		if (read >= 8) {
			ChildRecord group = parser.parse(data, 0);
			pos = group.read(data, 0, parser);
			if (group instanceof ShapeNode) {
				drawingGroup = (ShapeNode) group;
			}
		}
		// Each drawing needs its label byte plus an 8-byte header, hence 9. The loop is bounded by
		// read, not size, for the case where the stream held fewer bytes.
		while (pos + 9 <= read) {
			// the label byte says which part of the document the drawing belongs to
			pos++;
			ChildRecord drawing = parser.parse(data, pos);
			pos += drawing.read(data, pos, parser);
			if (drawing instanceof ShapeNode) {
				drawings.add((ShapeNode) drawing);
			}
		}
	}

	/**
	 * The blip store entries, in file order; a picture shape refers to its blip by position in
	 * this list, starting at 1.
	 */
	public List<BlipStoreEntry> getThemeColors() {
		if (drawingGroup != null) {
			Iterator<ChildRecord> it = drawingGroup.childIterator();
			while (it.hasNext()) {
				ChildRecord child = it.next();
				if (child instanceof ShapeNode && child.getRecordType() == BLIP_STORE) {
					// Only the first blip store child is used; without one, or without a group, an
					// empty list is returned.
					return ((ShapeNode) child).getChildren();
				}
			}
		}
		return new ArrayList<BlipStoreEntry>();
	}

	/** The shape container whose shape record has the given id, or null. */
	public ShapeNode findShape(int shapeId) {
		for (ShapeNode drawing : drawings) {
			ShapeNode found = find(drawing, shapeId);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static ShapeNode find(ShapeNode node, int shapeId) {
		ShapeFlags flags = node.getFlags();
		// The node is tested before its children, so a matching container wins over any nested
		// match.
		if (flags != null && flags.getShapeId() == shapeId) {
			return node;
		}
		Iterator<ChildRecord> it = node.childIterator();
		while (it.hasNext()) {
			ChildRecord child = it.next();
			if (child instanceof ShapeNode) {
				ShapeNode found = find((ShapeNode) child, shapeId);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
