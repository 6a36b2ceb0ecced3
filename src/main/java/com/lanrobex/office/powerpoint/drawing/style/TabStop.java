/*
 * Reads the pos and algn attributes of one tab element. The element has no children, so
 * createChild always throws.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_TextTabStop (tab: a tab position in EMU and its alignment)
 */
public final class TabStop extends XmlElementNode {

	public long position;
	public String alignment;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String value;
		if ((value = attrs.getValue("pos")) != null) {
			// Parsed as a long. An absent pos leaves 0, and non-numeric text throws
			// NumberFormatException.
			position = Long.parseLong(value);
		}
		if ((value = attrs.getValue("algn")) != null) {
			// Raw attribute text; null when algn is absent.
			alignment = value;
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_TextTabStop' sholdn't have child element '" + localName + "'!");
	}
}
