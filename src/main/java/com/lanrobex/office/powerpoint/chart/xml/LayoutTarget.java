/*
 * Stores the val attribute as a string, defaulting to "outer", and rejects every child element.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class LayoutTarget extends XmlElementNode {

	public String target = "outer";

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		String string = atts.getValue("", "val");
		if (string != null) {
			// Any text is accepted unchanged, including an empty value; only a missing attribute
			// keeps the default.
			this.target = new String(string);
		}

	}

	@Override
	public final XmlElementNode createChild(String qName) {
		throw new RuntimeException(
				"Element 'CT_LayoutTarget' sholdn't have child element '"
						+ qName + "'!");
	}
}
