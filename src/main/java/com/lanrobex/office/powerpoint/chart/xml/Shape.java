/*
 * Reads a shape style name from the val attribute, defaulting to "box" when it is absent, and
 * rejects child elements.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Shape extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String v;
		if ((v = attributes.getValue("", "val")) != null) {
			// The attribute text is stored as given, with no check against known shape names.
			style = new String(v);
		}
	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException("Element 'CT_Shape' sholdn't have child element '" + name + "'!");
	}

	public String style = "box";

}
