/*
 * Parses a leaf element's text into a short-typed field; attributes are ignored and createChild
 * throws for any child tag.
 */
package com.lanrobex.office.powerpoint.schema.datatypes;

import com.lanrobex.office.powerpoint.xml.TextHandler;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class UnsignedByteType extends XmlElementNode implements TextHandler {

	public short value;

	@Override
	public void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public XmlElementNode createChild(String tag) {
		throw new RuntimeException("Element 'unsignedByteType' sholdn't have child element '"
				+ tag + "'!");
	}

	@Override
	public void setText(String text) {
		// A short field holds 255, beyond Java's byte; parseShort caps input at the short range,
		// so "40000" throws NumberFormatException.
		value = Short.parseShort(text);
	}

}
