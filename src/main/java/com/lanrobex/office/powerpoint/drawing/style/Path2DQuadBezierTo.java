package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Quadratic Bezier Command
 * 
 * This type specifies the Quadratic Bezier Command used to create
 * two-dimensional Bezier data. This means that a quadratic will take the
 * current ending point as the first point of the two-dimensional Bezier,
 * followed by a second point provided in this command. The scond of these
 * two points is the second point of the Bezier. Because of the
 * parameterization of the shape based on two points (plus the current
 * location), the Bezier is constrained to fit within the polygon created from
 * the three points. This is also consistent with the PostScript and SVG two-dimensional Bezier
 * specifications.
 * 
 */
public final class Path2DQuadBezierTo extends XmlElementNode {
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		// Points are appended in document order; their number is not checked here.
		if ("pt".equals(name)) {
			AdjPoint2D point = new AdjPoint2D();
			points.add(point);
			return point;
		}
		// Any other child name throws a RuntimeException.
		throw new RuntimeException(
				"Element 'CT_Path2DQuadBezierTo' sholdn't have child element '"
						+ name + "'!");
	}

	/**
	 * Empty until pt children are read.
	 */
	public List<AdjPoint2D> points = new ArrayList<AdjPoint2D>();
}
