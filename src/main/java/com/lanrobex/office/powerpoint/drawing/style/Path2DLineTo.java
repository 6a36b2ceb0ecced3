package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Line To Point
 * 
 * This element specifies the line to path command which defines a simple
 * line from the current position to the specified x and y coordinates. This
 * can be compared to the SVG command of the same name.
 */
public final class Path2DLineTo extends XmlElementNode {
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		// A repeated pt replaces the earlier one, so only the last point is kept; point stays null
		// when no pt appears.
		if ("pt".equals(name)) {
			point = new AdjPoint2D();
			return point;
		}
		throw new RuntimeException(
				"Element 'CT_Path2DLineTo' sholdn't have child element '"
						+ name + "'!");
	}

	/**
	 * Point
	 * 
	 * This element specifies the point which is to be the target location for
	 * this line.
	 */
	public AdjPoint2D point;
}
