/*
 * Holds the amt value of an alpha modulate fixed element parsed from XML. The element takes no
 * child elements, and readAttributes replaces the default only when amt is present.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Fixed Alpha Modulate Effect
 */
public final class AlphaModulateFixedEffect extends XmlElementNode {
	/** Amount of Alpha Modulation */
	public int amount = 100000;

	@Override
	public XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_AlphaModulateFixedEffect' sholdn't have child element '" + localName
				+ "'!");
	}

	@Override
	public void readAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("amt");
		// A missing amt keeps 100000. A present one must be a decimal int, or Integer.parseInt
		// throws NumberFormatException.
		if (value != null) {
			amount = Integer.parseInt(value);
		}
	}
}
