/*
 * Reads a radar chart's style name from its val attribute and rejects child elements.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class RadarStyle extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String v;
		if ((v = attributes.getValue("", "val")) != null) {
			style = new String(v);
		}
	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException("Element 'CT_RadarStyle' sholdn't have child element '" + name + "'!");
	}

	/**
	 * Keeps "standard" when val is absent; a present value is stored as given, with no check
	 * against allowed style names.
	 */
	public String style = "standard";

}
