/*
 * Holds the required thresh attribute of a bi-level element as an int. The element takes no
 * children.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class BiLevelEffect extends XmlElementNode {
	public int threshold;

	@Override
	public XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_BiLevelEffect' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public void readAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("thresh");
		// With thresh absent, Integer.parseInt(null) throws NumberFormatException, so the
		// attribute must be present.
		threshold = Integer.parseInt(value);
	}
}
