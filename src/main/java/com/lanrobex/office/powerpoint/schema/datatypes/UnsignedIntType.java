/*
 * Parses a leaf element's text into a long-typed field; attributes are ignored and createChild
 * throws for any child tag.
 */
package com.lanrobex.office.powerpoint.schema.datatypes;

import com.lanrobex.office.powerpoint.xml.TextHandler;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class UnsignedIntType extends XmlElementNode implements TextHandler {

	public long value;

	@Override
	public void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public XmlElementNode createChild(String tag) {
		throw new RuntimeException("Element 'unsignedIntType' sholdn't have child element '"
				+ tag + "'!");
	}

	@Override
	public void setText(String text) {
		// A long field holds up to 4294967295, beyond int; Long.parseLong throws
		// NumberFormatException on malformed or out-of-range text.
		value = Long.parseLong(text);
	}

}
