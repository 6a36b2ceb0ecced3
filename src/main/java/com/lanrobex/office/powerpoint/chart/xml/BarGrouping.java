/*
 * Holds the val attribute of a bar-grouping element as a string, starting from "clustered" when
 * the attribute is absent; children are rejected.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class BarGrouping extends XmlElementNode {

	public String value;
	
	public BarGrouping() {
		this.value = "clustered";
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		// Only a present attribute overrides the default, and any string is taken as given, so
		// "stacked" is stored unchanged and a missing val stays "clustered".
		String string = attributes.getValue("", "val");
		if (string != null) {
			this.value = new String(string);
		}
	}

	@Override
	public final XmlElementNode createChild(String localname) {
		throw new RuntimeException("Element 'CT_BarGrouping' sholdn't have child element '" + localname + "'!");
	}

}
