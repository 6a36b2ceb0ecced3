package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.TextHandler;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The content comes from element text through setText, not from attributes, so readAttributes does
 * nothing.
 */
public final class TableStyleId extends XmlElementNode implements TextHandler {
	public String value;

	@Override
	public XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'ST_GuidType' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public void readAttributes(Attributes attributes) throws SAXException {
	}

	/**
	 * Each call appends to value, so split character chunks are joined. It stays null if no text
	 * arrives.
	 */
	@Override
	public void setText(String text) {
		value = value != null ? value + text : text;
	}
}
