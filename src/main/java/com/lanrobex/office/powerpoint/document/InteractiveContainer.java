/*
 * Record that keeps its body bytes after the 8-byte header and, when parsed, walks the drawing
 * tree in them to find the first group container and the first background shape container. The
 * accessors return those parsed nodes, or null when absent. writeTo emits the stored body bytes,
 * not the parsed nodes.
 */
package com.lanrobex.office.powerpoint.document;

import com.lanrobex.office.drawing.escher.records.ChildRecord;
import com.lanrobex.office.drawing.escher.records.DrawingParser;
import com.lanrobex.office.drawing.escher.records.ShapeNode;
import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.format.ppt.records.escher.EscherChildRecord;
import com.lanrobex.office.powerpoint.format.ppt.records.shapes.ShapeWrapper;
import com.lanrobex.office.powerpoint.shapestyle.PptValueMappers;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

/**
 * The drawing of a slide, master or notes page, record type 1036: it wraps the drawing container,
 * which holds the page's group of shapes and, beside it, the shape that paints the background.
 */
public final class InteractiveContainer extends Record2 {
	private byte[] body;
	private ShapeNode drawing;
	private ShapeNode shapeGroup;
	private ShapeWrapper background;

	/**
	 * A new drawing with no shapes.
	 */
	public InteractiveContainer(int instance) {
		version = 15;
		setRecordInstance(instance);
		recordType = 1036;
		body = new byte[0];
	}

	public InteractiveContainer(byte[] source, int start, int len) {
		readHeader(source, start);
		// len counts the 8-byte header, so the body is len - 8 bytes. Math.max turns a len below 8
		// into an empty body instead of a negative array size.
		body = new byte[Math.max(0, len - 8)];
		System.arraycopy(source, start + 8, body, 0, body.length);
		// Fewer than 8 body bytes cannot hold a record header, so such a drawing is left unparsed
		// with all three fields null.
		if (body.length >= 8) {
			DrawingParser parser = new EscherChildRecord();
			ChildRecord root = parser.parse(body, 0);
			root.read(body, 0, parser);
			if (root instanceof ShapeNode) {
				drawing = (ShapeNode) root;
				Iterator<ChildRecord> it = drawing.childIterator();
				while (it.hasNext()) {
					// Only the first child of each kind is kept; later ones of the same type are
					// skipped.
					ChildRecord child = it.next();
					// the group container holds the page's shapes; a shape container directly in
					// the drawing is the background shape
					if (shapeGroup == null && -4093 == child.getRecordType()) {
						shapeGroup = (ShapeNode) child;
					} else if (background == null && -4092 == child.getRecordType()) {
						background = PptValueMappers.createShapeWrapper((ShapeNode) child);
					}
				}
			}
		}
	}

	/** The drawing container, or null for a drawing without one. */
	public final ShapeNode getDrawing() {
		return drawing;
	}

	/** The group container of the page's shapes, or null. */
	public final ShapeNode getShapeGroup() {
		return shapeGroup;
	}

	/** The background shape, or null when the page has none of its own. */
	public final ShapeWrapper getBackgroundHolder() {
		return background;
	}

	/** The background shape of a notes page or notes master, or null. */
	public final ShapeWrapper getHeader() {
		// Returns the same object as getBackgroundHolder.
		return background;
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		// length is refreshed from the body before the header is written, so the header always
		// matches the bytes that follow.
		length = body.length;
		writeHeader(out);
		out.write(body);
	}
}
