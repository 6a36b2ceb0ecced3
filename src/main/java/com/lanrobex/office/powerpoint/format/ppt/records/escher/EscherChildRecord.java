/*
 * Picks the object for a drawing record from its type, read from the two bytes after the record's
 * version field. Property tables and both kinds of client record get presentation-specific
 * classes, and every other type goes to DrawingParser's own choice.
 */
package com.lanrobex.office.powerpoint.format.ppt.records.escher;

import com.lanrobex.office.drawing.escher.records.ChildRecord;
import com.lanrobex.office.drawing.escher.records.DrawingParser;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.hslf.record.model.text.TextSource;

/**
 * The drawing parser of a presentation: a shape's property table becomes the slide shape's
 * ShapeProperties, and its client text box and client data, which hold presentation records
 * rather than drawing records, are read as such.
 */
public class EscherChildRecord extends DrawingParser {
	private static final short PROPERTIES = -4085; // 0xF00B
	private static final short CLIENT_TEXTBOX = -4083; // 0xF00D
	private static final short CLIENT_DATA = -4079; // 0xF011

	@Override
	public ChildRecord parse(byte[] data, int offset) {
		// The type is read as a signed short, which is why the constants are negative: 0xF00B is
		// -4085.
		switch (LittleEndian.readShort(data, offset + 2)) {
		case PROPERTIES:
			// The object is created empty; no bytes are passed to it here.
			return new ShapeProperties();
		case CLIENT_TEXTBOX:
		// Client text boxes and client data both get the same TextSource class.
		case CLIENT_DATA:
			return new TextSource();
		default:
			return super.parse(data, offset);
		}
	}
}
