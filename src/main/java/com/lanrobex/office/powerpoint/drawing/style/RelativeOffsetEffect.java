/*
 * Parses the tx and ty attributes of a relative offset into ints, leaving 0 where an attribute is
 * absent; children are rejected.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_RelativeOffsetEffect (relOff: an offset relative to the size, in 1000th of a percent)
 */
public final class RelativeOffsetEffect extends XmlElementNode {

	public int offsetX;
	public int offsetY;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String value;
		// A sign is accepted, so tx="-50000" stores -50000, an offset of minus half the width;
		// non-numeric text throws NumberFormatException.
		if ((value = attrs.getValue("tx")) != null) {
			offsetX = Integer.parseInt(value);
		}
		if ((value = attrs.getValue("ty")) != null) {
			offsetY = Integer.parseInt(value);
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_RelativeOffsetEffect' sholdn't have child element '" + localName + "'!");
	}
}
