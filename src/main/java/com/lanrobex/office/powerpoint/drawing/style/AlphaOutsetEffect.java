/*
 * Holds the rad value of an alpha outset element as a long. The element takes no children, and an
 * absent rad leaves radius at 0.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class AlphaOutsetEffect extends XmlElementNode {
	public long radius = 0L;

	@Override
	public XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_AlphaOutsetEffect' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public void readAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("rad");
		// Long.parseLong lets values beyond int range fit. A non-numeric value throws
		// NumberFormatException.
		if (value != null) {
			radius = Long.parseLong(value);
		}
	}
}
