/*
 * Parses an auto-numbered bullet with a required type string and an optional start number; no
 * child elements are allowed.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TextAutonumberBullet extends XmlElementNode {
	public String type;
	/**
	 * Stays 1 unless startAt is present. For example, startAt="5" gives 5, and a non-numeric value
	 * throws NumberFormatException.
	 */
	public int startAt = 1;

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
		String value = attributes.getValue("type");
		this.type = new String(value);
		value = attributes.getValue("startAt");
		if (value != null)
		{
			this.startAt = Integer.parseInt(value);
		}
	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException("Element 'CT_TextAutonumberBullet' sholdn't have child element '" + name + "'!");
	}
}
