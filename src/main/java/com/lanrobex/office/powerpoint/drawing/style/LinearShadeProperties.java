/*
 * Parses a linear gradient's ang and scaled attributes; each keeps its Java default (0 and false)
 * when absent, and the node accepts no children.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_LinearShadeProperties (lin: the angle of a linear gradient in 60000th of a degree and whether it scales with the shape)
 */
public final class LinearShadeProperties extends XmlElementNode {

	public int angle;
	public boolean scaled;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String value;
		if ((value = attrs.getValue("ang")) != null) {
			angle = Integer.parseInt(value);
		}
		if ((value = attrs.getValue("scaled")) != null) {
			// Gives true for "true" in any case or for "1", and false for anything else; likewise
			// ang="5400000" stores 5400000, which is 90 degrees in that unit.
			scaled = Boolean.parseBoolean(value) || "1".equals(value);
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_LinearShadeProperties' sholdn't have child element '" + localName + "'!");
	}
}
