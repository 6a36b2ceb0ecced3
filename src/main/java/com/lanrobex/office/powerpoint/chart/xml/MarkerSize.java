/*
 * Reads a long from the val attribute, keeping 5 when it is absent, and rejects every child
 * element.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class MarkerSize extends XmlElementNode {

	public long size = 5;

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		String string = atts.getValue("", "val");
		if (string != null) {
			// Non-numeric text throws NumberFormatException, and the parsed value is stored
			// without any range check.
			this.size = Long.parseLong(string);
		}
	}

	@Override
	public final XmlElementNode createChild(String qName) {
		throw new RuntimeException(
				"Element 'CT_MarkerSize' sholdn't have child element '" + qName
						+ "'!");
	}
}
