/*
 * Parses a leaf element's text into an int-typed field; attributes are ignored and createChild
 * throws for any child tag.
 */
package com.lanrobex.office.powerpoint.schema.datatypes;

import com.lanrobex.office.powerpoint.xml.TextHandler;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class UnsignedShortType extends XmlElementNode implements
		TextHandler {

	public int value;

	@Override
	public void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public XmlElementNode createChild(String tag) {
		throw new RuntimeException("Element 'unsignedShortType' sholdn't have child element '" + tag + "'!");
	}

	@Override
	public void setText(String text) {
		// An int field holds 65535, beyond Java's short; Integer.parseInt throws
		// NumberFormatException on malformed or out-of-range text.
		value = Integer.parseInt(text);
	}

}
