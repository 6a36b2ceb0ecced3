package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Two-Dimensional Point
 * 
 * This complex type specifies the definition of a two-dimensional
 * point used within shape drawing.
 */
public final class Origin extends XmlElementNode {
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		// x and y are both required. A missing or non-numeric value throws NumberFormatException,
		// and both values must fit in a long.
		xPosition = Long.parseLong(attrs.getValue("x"));
		yPosition = Long.parseLong(attrs.getValue("y"));
	}

	@Override
	public final XmlElementNode createChild(String name) {
		// A point takes no children; any child throws a RuntimeException.
		throw new RuntimeException(
				"Element 'CT_Point2D' sholdn't have child element '" + name
						+ "'!");
	}

	/**
	 * X-Axis Location
	 * 
	 * This attribute specifies the x-location of the point.
	 */
	public long xPosition;

	/**
	 * Y-Axis Location
	 * 
	 * This attribute specifies the y-location of the point.
	 */
	public long yPosition;
}
