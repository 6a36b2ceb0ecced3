/*
 * Stores the val attribute as a string, keeping "factor" when it is absent, and rejects every
 * child element.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class LayoutMode extends XmlElementNode {

	public String mode = "factor";

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		String string = atts.getValue("", "val");
		if (string != null) {
			// The text is copied as given and is not checked against any list of allowed modes, so
			// unknown values are kept.
			this.mode = new String(string);
		}
	}

	@Override
	public final XmlElementNode createChild(String qName) {
		throw new RuntimeException(
				"Element 'CT_LayoutMode' sholdn't have child element '" + qName
						+ "'!");
	}
}
