/*
 * Reads a single long from the val attribute, keeping 10 when it is absent, and accepts no child
 * elements.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class HoleSize extends XmlElementNode {

	public long size = 10;

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		String string = atts.getValue("", "val");
		if (string != null) {
			// Non-numeric text such as 50% throws NumberFormatException. No range is checked, so
			// any long value is stored.
			this.size = Long.parseLong(string);
		}
	}

	@Override
	public final XmlElementNode createChild(String qName) {
		throw new RuntimeException(
				"Element 'CT_HoleSize' sholdn't have child element '" + qName
						+ "'!");
	}
}
