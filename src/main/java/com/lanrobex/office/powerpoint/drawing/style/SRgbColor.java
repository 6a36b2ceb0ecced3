/*
 * Keeps the hex text of val as bytes and passes each child name to ColorModifiers.create,
 * appending the node it returns.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * srgbClr: a color by its hexadecimal RGB value, with any number of modifier children.
 */
public final class SRgbColor extends XmlElementNode {

	/** The hexadecimal RRGGBB text of val, as bytes. */
	public byte[] value;

	/**
	 * The color modifiers in document order.
	 */
	public List<XmlElementNode> children = new ArrayList<XmlElementNode>();

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		// getBytes uses the platform's default charset, so val="FF0000" gives six bytes under an
		// ASCII-compatible one; a missing val makes getValue return null, and the call throws
		// NullPointerException.
		value = attrs.getValue("val").getBytes();
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		XmlElementNode childNode = ColorModifiers.create(localName, "CT_SRgbColor");
		children.add(childNode);
		return childNode;
	}
}
