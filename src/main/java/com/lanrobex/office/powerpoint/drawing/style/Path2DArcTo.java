package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Arc To Shape
 * 
 * This type specifies a path to be traveled between the current position and
 * an ending point. The ending point should be specified by additional path
 * commands (such as a line). The arc which is traveled is determined by two
 * axes for an ellipse, and the start and swing angles. These create an
 * ellipse in the local geometry of the path, and the starting point creates a
 * line which is tangent to the ellipse at the given starting angle. Then the
 * arc travels along the ellipse from the starting angle, covering the range of
 * angles specified by the swing angle. If the swing angle is positive, the arc
 * is traversed in a clock-wise direction, and if it is negative, then it is
 * traversed in a counter-clock-wise direction.
 * 
 */
public final class Path2DArcTo extends XmlElementNode {
	/**
	 * All four attributes are required; a missing one makes the String constructor throw
	 * NullPointerException.
	 */
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		// The values are kept as unparsed text, so no numeric check is made while reading.
		widthRadius = new String(attrs.getValue("wR"));
		heightRadius = new String(attrs.getValue("hR"));
		startAngle = new String(attrs.getValue("stAng"));
		swingAngle = new String(attrs.getValue("swAng"));
	}

	@Override
	public final XmlElementNode createChild(String name) {
		// An arc takes no child elements; any child throws a RuntimeException.
		throw new RuntimeException(
				"Element 'CT_Path2DArcTo' sholdn't have child element '" + name
						+ "'!");
	}

	/**
	 * X-Axis Radius
	 * 
	 * This attribute specifies the x-axis radius of the ellipse which is to
	 * be traveled.
	 */
	public String widthRadius;

	/**
	 * Y-Axis Radius
	 * 
	 * This attribute specifies the y-axis radius of the ellipse which is to
	 * be traveled.
	 */
	public String heightRadius;

	/**
	 * Start Angle
	 * 
	 * This attribute specifies the angle around the ellipse at which to
	 * start.
	 */
	public String startAngle;

	/**
	 * Swing Angle
	 * 
	 * This attribute specifies how far to travel around the ellipse, and in
	 * what direction.
	 */
	public String swingAngle;
}
