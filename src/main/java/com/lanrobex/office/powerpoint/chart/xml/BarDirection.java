/*
 * Holds the val attribute of a bar-direction element as a string, starting from "col" when the
 * attribute is absent; children are rejected.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class BarDirection extends XmlElementNode {

	public String value;
	
	public BarDirection() {
		this.value = "col";
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		// A null result leaves the default in place, so an element without val reads as "col"; the
		// value is not checked against any set of allowed names.
		String string = attributes.getValue("", "val");
		if (string != null) {
			this.value = new String(string);
		}
	}

	@Override
	public final XmlElementNode createChild(String localname) {
		throw new RuntimeException("Element 'CT_BarDir' sholdn't have child element '" + localname + "'!");
	}

}
