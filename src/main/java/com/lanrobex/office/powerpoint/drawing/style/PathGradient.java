package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Path Shade Properties
 * 
 * This element specifies the shade settings for a given fill if the shading
 * was applied using a path shading algorithm (such as a rectangle from one
 * spot expanding to the four corners of the given shape).
 */
public final class PathGradient extends XmlElementNode {
	/**
	 * path stays null when the attribute is absent; its value is kept as text without any check.
	 */
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String value;

		if ((value = attrs.getValue("path")) != null)
			path = new String(value);
	}

	@Override
	public final XmlElementNode createChild(String name) {
		// A repeated fillToRect replaces the earlier rectangle; without one the field stays null.
		if ("fillToRect".equals(name)) {
			fillToRect = new TileRect();
			return fillToRect;
		}
		// Any other child name throws a RuntimeException.
		throw new RuntimeException(
				"Element 'CT_PathShadeProperties' sholdn't have child element '"
						+ name + "'!");
	}

	/**
	 * Gradient Path
	 * 
	 * This element represents the path type for the gradient fill. This is
	 * used when generating a path gradient. This attribute specifies which
	 * shape to follow when creating a path gradient.
	 */
	public String path;

	/**
	 * Relative Fill Rectangle
	 * 
	 * This element defines the fill rectangle to be used for the given fill.
	 * A smaller path shall be transformed into a rectangle of this size
	 * (while preserving its center), and the given shade shall be used around
	 * this rectangle. The most common use of this can be seen in a path
	 * gradient. This is a pivot rectangle, which represents how large to make
	 * the given path before generating the gradient around it.
	 */
	public TileRect fillToRect;
}
