/*
 * Reads a 2D transform. The off and ext children become Origin and Extent nodes, while rot, flipH
 * and flipV come from attributes with defaults 0, false and false.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 2D Transform
 */
public final class Transform2D extends XmlElementNode {
	/** 2D Shape Offset */
	public Origin offset;
	/** 2D Shape Extents */
	public Extent extents;
	public int rotation = 0;

	public boolean flipH = false;

	public boolean flipV = false;

	@Override
	public XmlElementNode createChild(String localName) {
		// A repeated off or ext child replaces the earlier node. Any other name throws a
		// RuntimeException.
		if ("off".equals(localName)) {
			offset = new Origin();
			return offset;
		} else if ("ext".equals(localName)) {
			extents = new Extent();
			return extents;
		} else {
			throw new RuntimeException("Element 'CT_Transform2D' sholdn't have child element '" + localName + "'!");
		}
	}

	@Override
	public void readAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("rot");
		if (value != null) {
			rotation = Integer.parseInt(value);
		}
		value = attributes.getValue("flipH");
		if (value != null) {
			// True in any letter case or 1 sets the flag. Any other present value, including 0,
			// clears it. flipV below follows the same rule.
			flipH = Boolean.parseBoolean(value) || "1".equals(value);
		}
		value = attributes.getValue("flipV");
		if (value != null) {
			flipV = Boolean.parseBoolean(value) || "1".equals(value);
		}
	}
}
