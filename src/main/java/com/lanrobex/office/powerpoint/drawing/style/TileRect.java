/*
 * Reads the four edge insets of a relative rectangle from the l, t, r and b attributes; the
 * element accepts no children.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_RelativeRect (srcRect, fillRect, fillToRect, tileRect): the insets of each edge in 1000th
 * of a percent of the size; an absent edge is 0.
 */
public final class TileRect extends XmlElementNode {

	public int left;
	public int top;
	public int right;
	public int bottom;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		left = parse(attrs.getValue("l"));
		top = parse(attrs.getValue("t"));
		right = parse(attrs.getValue("r"));
		bottom = parse(attrs.getValue("b"));
	}

	private static int parse(String value) {
		// An absent attribute gives 0. Signed text such as "-5000" is accepted, and 25000 means
		// 25% of the size. Non-numeric text throws NumberFormatException.
		return value != null ? Integer.parseInt(value) : 0;
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_RelativeRect' sholdn't have child element '" + localName + "'!");
	}
}
