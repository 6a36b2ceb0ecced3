/*
 * Parses an HSL color element: readAttributes takes hue, sat and lum as required ints. Each child
 * is turned into a modifier node by ColorModifiers and appended to children, so the modifiers keep
 * document order.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * hslClr: a color by hue, saturation and luminance, with any number of modifier children.
 */
public final class HslColor extends XmlElementNode {

	/** Hue in 60000th of a degree, saturation and luminance in 1000th of a percent. */
	public int hue;
	public int saturation;
	public int luminance;

	/**
	 * The color modifiers in document order.
	 */
	public List<XmlElementNode> children = new ArrayList<XmlElementNode>();

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		// All three are required; a missing attribute or a non-numeric value throws
		// NumberFormatException.
		hue = Integer.parseInt(attrs.getValue("hue"));
		saturation = Integer.parseInt(attrs.getValue("sat"));
		luminance = Integer.parseInt(attrs.getValue("lum"));
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		XmlElementNode childNode = ColorModifiers.create(localName, "CT_HslColor");
		children.add(childNode);
		return childNode;
	}
}
