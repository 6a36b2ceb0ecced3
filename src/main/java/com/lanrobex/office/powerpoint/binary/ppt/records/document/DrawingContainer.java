/*
 * Copies the record body whole for writing back and, when it can hold a record header, parses it
 * once as drawing records to expose the root container. The parsed tree is for reading only:
 * writeTo emits the copied bytes, so nothing changed in the tree reaches the output.
 */
package com.lanrobex.office.powerpoint.binary.ppt.records.document;

import com.lanrobex.office.drawing.escher.records.ChildRecord;
import com.lanrobex.office.drawing.escher.records.DrawingParser;
import com.lanrobex.office.drawing.escher.records.ShapeNode;
import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.format.ppt.records.escher.EscherChildRecord;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The drawing group, record type 1035: it wraps the drawing group container of the drawing
 * records, whose blip store lists the pictures of the whole presentation.
 */
public final class DrawingContainer extends Record2 {
	private final byte[] body;
	private ShapeNode shapeRoot;

	public DrawingContainer(byte[] source, int start, int len) {
		readHeader(source, start);
		body = new byte[Math.max(0, len - 8)];
		System.arraycopy(source, start + 8, body, 0, body.length);
		// Eight bytes is one drawing record header; a shorter or empty body is not parsed and
		// shapeRoot stays null.
		if (body.length >= 8) {
			DrawingParser parser = new EscherChildRecord();
			ChildRecord root = parser.parse(body, 0);
			root.read(body, 0, parser);
			// A root of any other record kind is parsed but not kept, so getShapeRoot returns null
			// for it.
			if (root instanceof ShapeNode) {
				shapeRoot = (ShapeNode) root;
			}
		}
	}

	/** The drawing group container, or null when the body holds none. */
	public final ShapeNode getShapeRoot() {
		return shapeRoot;
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeHeader(out);
		out.write(body);
	}
}
