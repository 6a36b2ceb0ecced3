package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * OnOff element whose val is optional.
 */
public final class OnOff extends XmlElementNode {
	
	public String value;

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {

		String valValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		// A missing val leaves value null; no default is filled in here.
		if (valValue != null) {
			this.value = new String(valValue);
		}
	}

	@Override
	public final XmlElementNode createChild(String elementLocalName) {

		throw new RuntimeException("Element 'CT_OnOff' sholdn't have child element '" + elementLocalName + "'!");
	}
}
