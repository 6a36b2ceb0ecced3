/*
 * Records the scheme slot name from val and passes each child name to ColorModifiers.create,
 * appending the node it returns so the modifiers keep their order.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * schemeClr: a color taken from the theme's color scheme, with any number of modifier children.
 */
public final class SchemeColor extends XmlElementNode {

	/** The scheme slot name, such as accent1 or tx1. */
	public String value;

	/**
	 * The color modifiers in document order.
	 */
	public List<XmlElementNode> children = new ArrayList<XmlElementNode>();

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		// Null when val is absent; it is kept as text without checking it against the scheme slot
		// names.
		value = attrs.getValue("val");
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		XmlElementNode childNode = ColorModifiers.create(localName, "CT_SchemeColor");
		children.add(childNode);
		return childNode;
	}
}
