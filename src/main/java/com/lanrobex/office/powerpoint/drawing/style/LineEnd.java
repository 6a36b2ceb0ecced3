/*
 * Parses a line end element by copying its type, w and len attributes as raw strings, with no
 * check against the allowed values, so whatever the document holds reaches the consumer unchanged;
 * any child element throws.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_LineEndProperties (headEnd, tailEnd): the kind of arrow head and its width and length
 * (sm, med or lg). Absent attributes stay null.
 */
public final class LineEnd extends XmlElementNode {

	public String type;
	public String width;
	public String length;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		type = attrs.getValue("type");
		width = attrs.getValue("w");
		length = attrs.getValue("len");
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_LineEndProperties' sholdn't have child element '" + localName + "'!");
	}
}
