/*
 * Stores the required val attribute of a highlight element as text, with no check on its value,
 * and rejects every child element.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Highlight extends XmlElementNode {
	
	public String value;

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {

		// If val is missing, new String throws NullPointerException.
		String valValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		this.value = new String(valValue);
	}

	@Override
	public final XmlElementNode createChild(String elementLocalName) {

		throw new RuntimeException("Element 'CT_Highlight' sholdn't have child element '" + elementLocalName + "'!");
	}
}
