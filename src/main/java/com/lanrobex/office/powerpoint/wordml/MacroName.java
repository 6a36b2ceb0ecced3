/*
 * Holds the required val attribute of a macro name element as plain text. A missing val throws
 * NullPointerException, and any child element throws RuntimeException.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class MacroName extends XmlElementNode {
	
	public String value;

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {

		String valValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		this.value = new String(valValue);
	}

	@Override
	public final XmlElementNode createChild(String elementLocalName) {

		throw new RuntimeException("Element 'CT_MacroName' sholdn't have child element '" + elementLocalName + "'!");
	}
}
