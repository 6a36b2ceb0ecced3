/*
 * Parses the attributes of a reflection effect into fields whose initializers hold the values used
 * when an attribute is absent. Each present attribute overwrites its field, and the element takes
 * no children.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_ReflectionEffect (reflection: blur, start and end alpha and position, distance, direction, fade direction, scale, skew and alignment of a reflection)
 */
public final class ReflectionEffect extends XmlElementNode {

	/**
	 * blurRadius and distance are longs and the rest ints, matching the parse calls below; a value
	 * too large for its type throws NumberFormatException.
	 */
	public long blurRadius;
	/**
	 * Only absent attributes keep these initial values, so an attribute written with its default
	 * gives the same result as leaving it out.
	 */
	public int startAlpha = 100000;
	public int startPosition;
	public int endAlpha;
	public int endPosition = 100000;
	public long distance;
	public int direction;
	public int fadeDirection = 5400000;
	public int scaleX = 100000;
	public int scaleY = 100000;
	public int skewX;
	public int skewY;
	public String alignment = "b";
	public boolean rotateWithShape = true;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String value;
		if ((value = attrs.getValue("blurRad")) != null) {
			blurRadius = Long.parseLong(value);
		}
		if ((value = attrs.getValue("stA")) != null) {
			startAlpha = Integer.parseInt(value);
		}
		if ((value = attrs.getValue("stPos")) != null) {
			startPosition = Integer.parseInt(value);
		}
		if ((value = attrs.getValue("endA")) != null) {
			endAlpha = Integer.parseInt(value);
		}
		if ((value = attrs.getValue("endPos")) != null) {
			endPosition = Integer.parseInt(value);
		}
		if ((value = attrs.getValue("dist")) != null) {
			distance = Long.parseLong(value);
		}
		if ((value = attrs.getValue("dir")) != null) {
			direction = Integer.parseInt(value);
		}
		if ((value = attrs.getValue("fadeDir")) != null) {
			fadeDirection = Integer.parseInt(value);
		}
		if ((value = attrs.getValue("sx")) != null) {
			scaleX = Integer.parseInt(value);
		}
		if ((value = attrs.getValue("sy")) != null) {
			scaleY = Integer.parseInt(value);
		}
		if ((value = attrs.getValue("kx")) != null) {
			skewX = Integer.parseInt(value);
		}
		if ((value = attrs.getValue("ky")) != null) {
			skewY = Integer.parseInt(value);
		}
		if ((value = attrs.getValue("algn")) != null) {
			// algn is stored as text without checking it against the alignment names.
			alignment = value;
		}
		if ((value = attrs.getValue("rotWithShape")) != null) {
			// "true" in any case or "1" gives true; any other present text, "0" included, sets it
			// false and overrides the true default.
			rotateWithShape = Boolean.parseBoolean(value) || "1".equals(value);
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_ReflectionEffect' sholdn't have child element '" + localName + "'!");
	}
}
