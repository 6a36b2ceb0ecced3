/*
 * Parses a leaf element's text into a byte; attributes are ignored and createChild throws for
 * every child tag.
 */
package com.lanrobex.office.powerpoint.schema.datatypes;

import com.lanrobex.office.powerpoint.xml.TextHandler;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ByteType extends XmlElementNode implements TextHandler {

	public byte value;

	@Override
	public void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public XmlElementNode createChild(String tag) {
		throw new RuntimeException("Element 'byteType' sholdn't have child element '"
				+ tag + "'!");
	}

	@Override
	public void setText(String text) {
		// Accepts only -128 to 127 with no surrounding whitespace, so "128" throws
		// NumberFormatException.
		value = Byte.parseByte(text);
	}

}
