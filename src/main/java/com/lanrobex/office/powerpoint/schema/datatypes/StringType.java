/*
 * Keeps a leaf element's text as a String; attributes are ignored and any child tag makes
 * createChild throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.schema.datatypes;

import com.lanrobex.office.powerpoint.xml.TextHandler;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class StringType extends XmlElementNode implements TextHandler {

	public String value;

	@Override
	public void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public XmlElementNode createChild(String tag) {
		throw new RuntimeException("Element 'stringType' sholdn't have child element '"
				+ tag + "'!");
	}

	@Override
	public void setText(String text) {
		// Chunks "ab" then "cd" give "abcd"; value stays null until the first call.
		value = value != null ? value + text : text;
	}

}
