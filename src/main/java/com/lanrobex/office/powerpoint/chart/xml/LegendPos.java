/*
 * Stores the val attribute as a string, keeping "r" when it is absent, and rejects every child
 * element.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class LegendPos extends XmlElementNode {

	public String position = "r";

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		String string = atts.getValue("", "val");
		if (string != null) {
			// The value is kept as written, with no check against the allowed positions.
			this.position = new String(string);
		}
	}

	@Override
	public final XmlElementNode createChild(String qName) {
		throw new RuntimeException(
				"Element 'CT_LegendPos' sholdn't have child element '" + qName
						+ "'!");
	}
}
