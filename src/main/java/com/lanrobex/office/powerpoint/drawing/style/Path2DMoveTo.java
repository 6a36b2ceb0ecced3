package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Move To
 * 
 * This element specifies the move to path command for a path. This command
 * moves to the specified x and y coordinates without drawing any lines or
 * curves generated in the case of path fill (only the current path point is
 * moved). Line are generated or points on the path in the case of stroke and
 * extrusion. all coordiantes are specified relative to the top left hand
 * corner of the shape.
 */
public final class Path2DMoveTo extends XmlElementNode {
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		// A repeated pt replaces the earlier one, and point stays null without a pt child.
		if ("pt".equals(name)) {
			point = new AdjPoint2D();
			return point;
		}
		// Any other child name throws a RuntimeException.
		throw new RuntimeException(
				"Element 'CT_Path2DMoveTo' sholdn't have child element '"
						+ name + "'!");
	}

	/**
	 * New Point
	 * 
	 * This element specifies the location where the path shall draw to.
	 */
	public AdjPoint2D point;
}
