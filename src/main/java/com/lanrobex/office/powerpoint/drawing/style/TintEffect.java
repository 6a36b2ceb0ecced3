/*
 * Reads the optional hue and amt attributes of a tint element as ints, both defaulting to 0.
 * Children are rejected.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TintEffect extends XmlElementNode {
	public int hue = 0;

	public int amount = 0;

	@Override
	public XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_TintEffect' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public void readAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("hue");
		if (value != null) {
			// Each attribute is parsed on its own, so hue="3" with no amt gives hue 3 and amount
			// 0.
			hue = Integer.parseInt(value);
		}
		value = attributes.getValue("amt");
		if (value != null) {
			amount = Integer.parseInt(value);
		}
	}
}
