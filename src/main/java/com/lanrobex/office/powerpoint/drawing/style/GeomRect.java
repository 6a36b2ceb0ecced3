/*
 * Keeps the four edge values l, t, r and b as unparsed strings; child elements are rejected.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_GeomRect
 * 
 */
public final class GeomRect extends XmlElementNode {

	public String left;
	public String top;
	public String right;
	public String bottom;

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		// All four attributes are required. If one is missing, the String constructor throws
		// NullPointerException, and any fields already assigned above it keep their values.
		this.left = new String(atts.getValue("l"));
		this.top = new String(atts.getValue("t"));
		this.right = new String(atts.getValue("r"));
		this.bottom = new String(atts.getValue("b"));
	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException(
				"Element 'CT_GeomRect' sholdn't have child element '" + name
						+ "'!");
	}

}
