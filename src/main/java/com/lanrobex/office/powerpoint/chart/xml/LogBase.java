/*
 * Reads a double from the required val attribute and rejects every child element.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class LogBase extends XmlElementNode {

	public double base;

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		// An absent val makes parseDouble throw NullPointerException, and non-numeric text throws
		// NumberFormatException. There is no default.
		this.base = Double.parseDouble(atts.getValue("", "val"));
	}

	@Override
	public final XmlElementNode createChild(String qName) {
		throw new RuntimeException(
				"Element 'CT_LogBase' sholdn't have child element '" + qName
						+ "'!");
	}
}
