/*
 * Reads a scatter chart's style name from the val attribute; the element accepts no children.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ScatterStyle extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String v;
		if ((v = attributes.getValue("", "val")) != null) {
			style = new String(v);
		}
	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException("Element 'CT_ScatterStyle' sholdn't have child element '" + name + "'!");
	}

	/**
	 * Remains "marker" when val is absent; otherwise the attribute's text is copied in without any
	 * check.
	 */
	public String style = "marker";

}
