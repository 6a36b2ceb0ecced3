/*
 * Parses an HSL effect element whose hue, sat and lum attributes are each optional; an absent
 * attribute leaves its field at zero, and children are rejected.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_HSLEffect (hsl: hue in 60000th of a degree, saturation and luminance offsets in 1000th of a percent)
 */
public final class HslEffect extends XmlElementNode {

	public int hue;
	public int saturation;
	public int luminance;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String value;
		if ((value = attrs.getValue("hue")) != null) {
			// Unlike HslColor, each value is parsed only when present, so a missing attribute is
			// no error, while a non-numeric one still throws NumberFormatException.
			hue = Integer.parseInt(value);
		}
		if ((value = attrs.getValue("sat")) != null) {
			saturation = Integer.parseInt(value);
		}
		if ((value = attrs.getValue("lum")) != null) {
			luminance = Integer.parseInt(value);
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_HSLEffect' sholdn't have child element '" + localName + "'!");
	}
}
