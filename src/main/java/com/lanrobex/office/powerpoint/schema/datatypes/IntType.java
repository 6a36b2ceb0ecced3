/*
 * Parses a leaf element's text into an int; attributes are skipped and createChild throws for any
 * child tag.
 */
package com.lanrobex.office.powerpoint.schema.datatypes;

import com.lanrobex.office.powerpoint.xml.TextHandler;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class IntType extends XmlElementNode implements TextHandler {

	public int value;

	@Override
	public void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public XmlElementNode createChild(String tag) {
		throw new RuntimeException("Element 'intType' sholdn't have child element '"
				+ tag + "'!");
	}

	@Override
	public void setText(String text) {
		// Accepts only -2147483648 to 2147483647 without whitespace; "2147483648" throws
		// NumberFormatException.
		value = Integer.parseInt(text);
	}

}
