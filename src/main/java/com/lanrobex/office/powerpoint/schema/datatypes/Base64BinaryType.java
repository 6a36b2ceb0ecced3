package com.lanrobex.office.powerpoint.schema.datatypes;

import com.lanrobex.office.powerpoint.xml.TextHandler;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A leaf element holding text only; children throw.
 */
public final class Base64BinaryType extends XmlElementNode implements TextHandler {

	public byte[] bytes;

	@Override
	public void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public XmlElementNode createChild(String tag) {
		throw new RuntimeException("Element 'base64BinaryType' sholdn't have child element '"
				+ tag + "'!");
	}

	@Override
	public void setText(String text) {
		// Stores the raw encoded characters in the platform charset; no base64 decoding happens
		// here.
		bytes = text.getBytes();
	}

}
