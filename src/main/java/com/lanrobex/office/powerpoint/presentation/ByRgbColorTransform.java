/*
 * Holds the r, g and b integer amounts of an rgb color change; the element takes no children.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ByRgbColorTransform extends XmlElementNode {
	public int red;
	public int green;
	public int blue;

	@Override
	public final XmlElementNode createChild(String uri) {
		throw new RuntimeException("Element 'CT_TLByRgbColorTransform' sholdn't have child element '" + uri + "'!");
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		// Attributes are read in order r, g, b. The first absent or non-integer value throws
		// NumberFormatException and leaves the later fields at 0.
		red = Integer.parseInt(attributes.getValue("r"));
		green = Integer.parseInt(attributes.getValue("g"));
		blue = Integer.parseInt(attributes.getValue("b"));
	}
}
