/*
 * Parses a leaf element's text into a BigInteger; attributes are ignored and createChild throws
 * for any child tag.
 */
package com.lanrobex.office.powerpoint.schema.datatypes;

import com.lanrobex.office.powerpoint.xml.TextHandler;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class UnsignedLongType extends XmlElementNode implements
		TextHandler {

	public BigInteger value;

	@Override
	public void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public XmlElementNode createChild(String tag) {
		throw new RuntimeException("Element 'unsignedLongType' sholdn't have child element '"
				+ tag + "'!");
	}

	@Override
	public void setText(String text) {
		// BigInteger holds values past Long.MAX_VALUE such as 18446744073709551615; malformed text
		// throws NumberFormatException.
		value = new BigInteger(text);
	}

}
