package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Cubic Bezier Command
 * 
 * This type specifies the Cubic Bezier Command used to create
 * two-dimensional Bezier data. This means that a cubic will take the current
 * ending point as the first point of the two-dimensional Bezier, followed by
 * three further points provided in this command. The first of these two
 * points is the second point of the Bezier, the second of these points
 * creates a parameration which defines the rest, and the third which ends the
 * Bezier at the given location. Because of the parameterization of the shape
 * based on three points (plus the current location), the Bezier is
 * constrained to fit within the polygon created from the four points. This is
 * also consistent with the PostScript and SVG two-dimensional Bezier specifications.
 * 
 */
public final class Path2DCubicBezierTo extends XmlElementNode {
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		// Each pt is appended in document order; that order gives the control points and the end
		// point, and the number of points is not checked here.
		if ("pt".equals(name)) {
			AdjPoint2D point = new AdjPoint2D();
			points.add(point);
			return point;
		}
		// Any other child name throws a RuntimeException.
		throw new RuntimeException(
				"Element 'CT_Path2DCubicBezierTo' sholdn't have child element '"
						+ name + "'!");
	}

	/**
	 * Empty until pt children are read.
	 */
	public List<AdjPoint2D> points = new ArrayList<AdjPoint2D>();
}
