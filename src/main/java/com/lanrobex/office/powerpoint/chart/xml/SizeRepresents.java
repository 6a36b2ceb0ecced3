/*
 * Reads a string setting from the val attribute into style, keeping "area" when the attribute is
 * absent; the element accepts no children.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SizeRepresents extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String v;
		if ((v = attributes.getValue("", "val")) != null) {
			// Any other string is stored unchanged; no validation happens here.
			style = new String(v);
		}
	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException("Element 'CT_SizeRepresents' sholdn't have child element '" + name + "'!");
	}

	public String style = "area";

}
