/*
 * Reads the six tiling attributes of a tile element: two long offsets, two int scales, and the
 * flip and alignment strings. Each is optional: absent numeric ones stay 0 and absent strings stay
 * null. No children are allowed.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Tile Info Properties
 */
public final class TileInfoProperties extends XmlElementNode {
	/** Horizontal Offset */
	public long offsetX = 0L;
	/** Vertical Offset */
	public long offsetY = 0L;
	/** Horizontal Ratio */
	public int scaleX = 0;
	/** Vertical Ratio */
	public int scaleY = 0;
	/** Flip Mode */
	public String flip;
	/** Tile Alignment */
	public String alignment;

	@Override
	public XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_TileInfoProperties' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public void readAttributes(Attributes attributes) throws SAXException {
		String value;
		// Offsets go through Long.parseLong and scales through Integer.parseInt. A scale beyond
		// int range therefore throws NumberFormatException, while the same number given as an
		// offset would parse.
		value = attributes.getValue("tx");
		if (value != null) {
			offsetX = Long.parseLong(value);
		}
		value = attributes.getValue("ty");
		if (value != null) {
			offsetY = Long.parseLong(value);
		}
		value = attributes.getValue("sx");
		if (value != null) {
			scaleX = Integer.parseInt(value);
		}
		value = attributes.getValue("sy");
		if (value != null) {
			scaleY = Integer.parseInt(value);
		}
		value = attributes.getValue("flip");
		if (value != null) {
			// flip and algn are stored as given, with no check against a set of allowed words.
			flip = new String(value);
		}
		value = attributes.getValue("algn");
		if (value != null) {
			alignment = new String(value);
		}
	}
}
