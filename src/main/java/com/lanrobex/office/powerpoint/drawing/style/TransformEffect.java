/*
 * Reads six optional attributes of a transform effect. The scales sx and sy default to 100000; the
 * skews kx and ky and the offsets tx and ty default to 0. Scales and skews are ints and offsets
 * are longs; children are rejected.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Transform Effect
 */
public final class TransformEffect extends XmlElementNode {
	/** Horizontal Ratio */
	public int scaleX = 100000;
	/** Vertical Ratio */
	public int scaleY = 100000;
	/** Horizontal Skew Angle  */
	public int skewX = 0;
	/** Vertical Skew Angle */
	public int skewY = 0;
	/** Horizontal Offset */
	public long translateX = 0L;
	/** Vertical Offset */
	public long translateY = 0L;

	@Override
	public XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_TransformEffect' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public void readAttributes(Attributes attributes) throws SAXException {
		String value;
		// Each attribute is checked and parsed on its own, so sx="50000" alone gives scaleX 50000
		// while scaleY stays 100000. A non-numeric value throws NumberFormatException and stops
		// the remaining reads.
		value = attributes.getValue("sx");
		if (value != null) {
			scaleX = Integer.parseInt(value);
		}
		value = attributes.getValue("sy");
		if (value != null) {
			scaleY = Integer.parseInt(value);
		}
		value = attributes.getValue("kx");
		if (value != null) {
			skewX = Integer.parseInt(value);
		}
		value = attributes.getValue("ky");
		if (value != null) {
			skewY = Integer.parseInt(value);
		}
		value = attributes.getValue("tx");
		if (value != null) {
			translateX = Long.parseLong(value);
		}
		value = attributes.getValue("ty");
		if (value != null) {
			translateY = Long.parseLong(value);
		}
	}
}
