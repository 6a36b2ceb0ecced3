/*
 * Stores a leaf element's base64 text as decoded bytes: attributes are ignored, any child tag
 * makes createChild throw a RuntimeException, and setText fills bytes.
 */
package com.lanrobex.office.powerpoint.schema.datatypes;

import com.lanrobex.office.powerpoint.xml.TextHandler;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import android.util.Base64;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Base64BinaryType extends XmlElementNode implements TextHandler {

	/**
	 * Null until setText runs; each call replaces the array rather than adding to it.
	 */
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
		// Decodes the base64 content, ignoring line breaks and other whitespace.
		bytes = Base64.decode(text, Base64.DEFAULT);
	}

}
