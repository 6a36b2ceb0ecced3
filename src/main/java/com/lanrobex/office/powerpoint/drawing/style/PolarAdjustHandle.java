/*
 * Reads the radius and angle attributes of a polar adjust handle and creates an AdjPoint2D for its
 * single pos child; any other child throws.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_PolarAdjustHandle (ahPolar: a handle moving along a radius and an angle, with the guides it sets and their limits)
 */
public final class PolarAdjustHandle extends XmlElementNode {

	/**
	 * These six stay null when their attribute is absent and hold the raw attribute text, not
	 * parsed as numbers, so callers receive each value exactly as written.
	 */
	public String guideRefR;
	public String minR;
	public String maxR;
	public String guideRefAngle;
	public String minAngle;
	public String maxAngle;
	public AdjPoint2D position;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String value;
		if ((value = attrs.getValue("gdRefR")) != null) {
			guideRefR = value;
		}
		if ((value = attrs.getValue("minR")) != null) {
			minR = value;
		}
		if ((value = attrs.getValue("maxR")) != null) {
			maxR = value;
		}
		if ((value = attrs.getValue("gdRefAng")) != null) {
			guideRefAngle = value;
		}
		if ((value = attrs.getValue("minAng")) != null) {
			minAngle = value;
		}
		if ((value = attrs.getValue("maxAng")) != null) {
			maxAngle = value;
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		// position stays null when pos is absent, and a repeated pos replaces the earlier point.
		if ("pos".equals(localName)) {
			position = new AdjPoint2D();
			return position;
		}
		throw new RuntimeException("Element 'CT_PolarAdjustHandle' sholdn't have child element '" + localName + "'!");
	}
}
