/*
 * Stores the required val attribute as a string and rejects every child element.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class MarkerStyle extends XmlElementNode {

	public String value;

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		String string = atts.getValue("", "val");
		// There is no default: an absent val reaches the String copy constructor as null, which
		// throws NullPointerException.
		this.value = new String(string);
	}

	@Override
	public final XmlElementNode createChild(String qName) {
		throw new RuntimeException(
				"Element 'CT_MarkerStyle' sholdn't have child element '"
						+ qName + "'!");
	}
}
