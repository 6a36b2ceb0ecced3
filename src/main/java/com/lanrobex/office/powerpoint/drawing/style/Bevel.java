/*
 * Reads the w, h and prst attributes of a bevel. Each keeps its default when absent, and children
 * are rejected.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Bevel extends XmlElementNode {
	/**
	 * 38100 * 2L is computed in long arithmetic and equals 76200. height uses the same default,
	 * and a present w or h replaces it through Long.parseLong.
	 */
	public long width = 38100 * 2L;
	public long height = 38100 * 2L;
	public String preset = "circle";

	@Override
	public XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_Bevel' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public void readAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("w");
		if (value != null) {
			width = Long.parseLong(value);
		}
		value = attributes.getValue("h");
		if (value != null) {
			height = Long.parseLong(value);
		}
		value = attributes.getValue("prst");
		if (value != null) {
			preset = new String(value);
		}
	}
}
