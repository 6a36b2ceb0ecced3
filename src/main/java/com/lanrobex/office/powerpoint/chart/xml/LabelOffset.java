/*
 * Reads a long from the val attribute, keeping 100 when it is absent, and rejects every child
 * element.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class LabelOffset extends XmlElementNode {

	public long offset = 100;

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		String string = atts.getValue("", "val");
		if (string != null) {
			// Text that is not a plain integer throws NumberFormatException. The value is stored
			// without a range check.
			this.offset = Long.parseLong(string);
		}
	}

	@Override
	public final XmlElementNode createChild(String qName) {
		throw new RuntimeException(
				"Element 'CT_LblOffset' sholdn't have child element '" + qName
						+ "'!");
	}
}
