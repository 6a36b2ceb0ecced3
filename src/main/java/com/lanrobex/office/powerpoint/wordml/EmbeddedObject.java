/*
 * Models an embedded-object element: two optional whole-number attributes, dxaOrig and dyaOrig,
 * and one stored control child. Any other child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class EmbeddedObject extends XmlElementNode {
	
	public BigInteger dxaOrig;
	
	public BigInteger dyaOrig;
	
	public Control control;

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {

		String dxaOrigValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "dxaOrig");
		if (dxaOrigValue != null) {
			// Parsing goes through long, so "1440" becomes BigInteger 1440, while text that is not
			// a decimal long throws NumberFormatException; an absent attribute leaves the field
			// null.
			this.dxaOrig = BigInteger.valueOf(Long.parseLong(dxaOrigValue));
		}
		String dyaOrigValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "dyaOrig");
		if (dyaOrigValue != null) {
			this.dyaOrig = BigInteger.valueOf(Long.parseLong(dyaOrigValue));
		}
	}

	@Override
	public final XmlElementNode createChild(String elementLocalName) {

		if ("control".equals(elementLocalName) == true) {
			// A second control child replaces the first, so only the last one stays reachable.
			control = new Control();
			return control;
		} else {
			throw new RuntimeException("Element 'CT_Object' sholdn't have child element '" + elementLocalName + "'!");
		}
	}
}
