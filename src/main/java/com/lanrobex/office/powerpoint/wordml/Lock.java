/*
 * Stores the optional val attribute of a lock element as text, leaving it null when absent, and
 * throws a RuntimeException on any child element.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Lock extends XmlElementNode {
	
	public String value;

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {

		String valValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		if (valValue != null) {
			this.value = new String(valValue);
		}
	}

	@Override
	public final XmlElementNode createChild(String elementLocalName) {

		throw new RuntimeException("Element 'CT_Lock' sholdn't have child element '" + elementLocalName + "'!");
	}
}
