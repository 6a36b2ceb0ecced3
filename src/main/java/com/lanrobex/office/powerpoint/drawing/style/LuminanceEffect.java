/*
 * Parses the bright and contrast attributes into ints, leaving 0 where an attribute is absent; the
 * node takes no children.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_LuminanceEffect (lum: brightness and contrast changes in 1000th of a percent)
 */
public final class LuminanceEffect extends XmlElementNode {

	public int brightness;
	public int contrast;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String value;
		// parseInt accepts a sign, so bright="-20000" stores -20000, a change of minus 20 percent;
		// non-numeric text throws NumberFormatException.
		if ((value = attrs.getValue("bright")) != null) {
			brightness = Integer.parseInt(value);
		}
		if ((value = attrs.getValue("contrast")) != null) {
			contrast = Integer.parseInt(value);
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_LuminanceEffect' sholdn't have child element '" + localName + "'!");
	}
}
