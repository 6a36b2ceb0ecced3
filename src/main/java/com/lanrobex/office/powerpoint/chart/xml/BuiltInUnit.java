/*
 * Holds the val attribute of a built-in-unit element as a string, defaulting to "thousands" when
 * the attribute is absent; children are rejected.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class BuiltInUnit extends XmlElementNode {

	public String value;
	
	public BuiltInUnit() {
		this.value = "thousands";
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		// A present val replaces the default as given, with no check against allowed names, so
		// "millions" is stored unchanged and a missing val stays "thousands".
		String string = attributes.getValue("", "val");
		if (string != null) {
			this.value = new String(string);
		}
	}

	@Override
	public final XmlElementNode createChild(String localname) {
		throw new RuntimeException("Element 'CT_BuiltInUnit' sholdn't have child element '" + localname + "'!");
	}

}
