/*
 * Stores the val attribute as a string and rejects every child element.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class LabelAlign extends XmlElementNode {

	public String algorithm;

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		String string = atts.getValue("", "val");
		// There is no default: an absent val passes null to the String copy constructor, which
		// throws NullPointerException.
		this.algorithm = new String(string);
	}

	@Override
	public final XmlElementNode createChild(String qName) {
		throw new RuntimeException(
				"Element 'CT_LblAlgn' sholdn't have child element '" + qName
						+ "'!");
	}
}
