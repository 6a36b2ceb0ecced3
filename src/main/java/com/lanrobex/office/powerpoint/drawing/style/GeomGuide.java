/*
 * Stores a guide's name and fmla text exactly as given, without evaluating the formula; child
 * elements throw.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_GeomGuide
 * 
 */
public final class GeomGuide extends XmlElementNode {

	public String name;
	public String formula;

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		// Both attributes are required. A missing one makes getValue return null, and the String
		// constructor then throws NullPointerException.
		this.name = new String(atts.getValue("name"));
		this.formula = new String(atts.getValue("fmla"));
	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException(
				"Element 'CT_GeomGuide' sholdn't have child element '" + name
						+ "'!");
	}

}
