/*
 * Holds the required a attribute of an alpha replace element as an int. Any child element is
 * rejected.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class AlphaReplaceEffect extends XmlElementNode {
	public int alpha;

	@Override
	public XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_AlphaReplaceEffect' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public void readAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("a");
		// The attribute is required: when it is absent, getValue returns null and
		// Integer.parseInt(null) throws NumberFormatException.
		alpha = Integer.parseInt(value);
	}
}
