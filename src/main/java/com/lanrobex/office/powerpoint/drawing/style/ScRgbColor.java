/*
 * Parses the three required percentage attributes of an scRGB color and collects its modifier
 * children through ColorModifiers.create in arrival order.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * scrgbClr: a color by its red, green and blue percentages, with any number of modifier children.
 */
public final class ScRgbColor extends XmlElementNode {

	/** Red, green and blue in 1000th of a percent. */
	public int red;
	public int green;
	public int blue;

	/**
	 * The color modifiers in document order.
	 */
	public List<XmlElementNode> children = new ArrayList<XmlElementNode>();

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		// A missing or non-numeric r, g or b throws NumberFormatException; values are stored as
		// read, so r="100000" gives full red.
		red = Integer.parseInt(attrs.getValue("r"));
		green = Integer.parseInt(attrs.getValue("g"));
		blue = Integer.parseInt(attrs.getValue("b"));
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		XmlElementNode childNode = ColorModifiers.create(localName, "CT_ScRgbColor");
		children.add(childNode);
		return childNode;
	}
}
