/*
 * Parses a 3D point element, reading the optional x, y and z attributes as longs; an absent
 * attribute leaves its coordinate at zero, and any child element throws.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_Point3D (anchor: a point in 3D space, in EMU)
 */
public final class AnchorPoint extends XmlElementNode {

	public long x;
	public long y;
	public long z;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String value;
		if ((value = attrs.getValue("x")) != null) {
			// A non-numeric value throws NumberFormatException from Long.parseLong.
			x = Long.parseLong(value);
		}
		if ((value = attrs.getValue("y")) != null) {
			y = Long.parseLong(value);
		}
		if ((value = attrs.getValue("z")) != null) {
			z = Long.parseLong(value);
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_Point3D' sholdn't have child element '" + localName + "'!");
	}
}
