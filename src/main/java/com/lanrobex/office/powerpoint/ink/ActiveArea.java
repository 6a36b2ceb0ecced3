/*
 * Holds the attributes of an element that takes no children: size and units are kept as text,
 * height and width as decimals, and any attempt to add a child element throws RuntimeException.
 */
package com.lanrobex.office.powerpoint.ink;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.math.BigDecimal;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ActiveArea extends XmlElementNode {
	public String size;
	public java.math.BigDecimal height;
	public java.math.BigDecimal width;
	public String units;
	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		String tmp;
		tmp = atts.getValue("", "size");
		if (tmp != null) {
			size = new String(tmp);
		}
		tmp = atts.getValue("", "height");
		if (tmp != null) {
			// Parsing goes through double, so "10" becomes 10.0 and "2.5" stays 2.5; text that is
			// not a number throws NumberFormatException.
			height = BigDecimal.valueOf(Double.parseDouble(tmp));
		}
		tmp = atts.getValue("", "width");
		if (tmp != null) {
			width = BigDecimal.valueOf(Double.parseDouble(tmp));
		}
		tmp = atts.getValue("", "units");
		if (tmp != null) {
			units = new String(tmp);
		}
	}

	@Override
	public final XmlElementNode findChild(String namespaceURI, String localName) {
		throw new RuntimeException("Element 'ActiveAreaType' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		return findChild(null, localName);
	}
}
