/*
 * Reads an XY adjust handle: a pos child parsed as AdjPoint2D, and six optional string attributes
 * giving a guide reference, a minimum and a maximum for each axis. Absent attributes leave their
 * fields null.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * XY Adjust Handle
 */
public final class XYAdjustHandle extends XmlElementNode {
	/**
	 * Handle position
	 */
	public AdjPoint2D position;
	/**
	 * Guide Reference For X Value
	 */
	public String guideRefX;
	/**
	 * Minimum X Value
	 */
	public String minX;
	/**
	 * Maximum X Value
	 */
	public String maxX;
	/**
	 * Guide Reference For Y Value
	 */
	public String guideRefY;
	/**
	 * Minimum Y Value
	 */
	public String minY;
	/**
	 * Maximum Y Value
	 */
	public String maxY;

	@Override
	public XmlElementNode createChild(String localName) {
		// A repeated pos replaces the earlier node. Any other child name throws a
		// RuntimeException.
		if ("pos".equals(localName)) {
			position = new AdjPoint2D();
			return position;
		} else {
			throw new RuntimeException("Element 'CT_XYAdjustHandle' sholdn't have child element '" + localName + "'!");
		}
	}

	@Override
	public void readAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("gdRefX");
		if (value != null) {
			// Values are kept as strings without parsing, so a guide name or a number is stored as
			// written. The X and Y attributes are read independently of each other.
			guideRefX = new String(value);
		}
		value = attributes.getValue("minX");
		if (value != null) {
			minX = new String(value);
		}
		value = attributes.getValue("maxX");
		if (value != null) {
			maxX = new String(value);
		}
		value = attributes.getValue("gdRefY");
		if (value != null) {
			guideRefY = new String(value);
		}
		value = attributes.getValue("minY");
		if (value != null) {
			minY = new String(value);
		}
		value = attributes.getValue("maxY");
		if (value != null) {
			maxY = new String(value);
		}
	}
}
