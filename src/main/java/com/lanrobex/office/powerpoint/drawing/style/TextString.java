/*
 * Accumulates the character data of a t element; the element takes no attributes and no children.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.TextHandler;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * t: the text of a run or field. The parser may hand the characters over in several chunks;
 * they are joined in order.
 */
public final class TextString extends XmlElementNode implements TextHandler {

	public String value = "";

	@Override
	public final void setText(String s) {
		// Appends rather than assigns, because setText may be called once per chunk. Starting from
		// the empty string, the chunks "Hel" and "lo" give "Hello".
		value = value + s;
	}

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 't' sholdn't have child element '" + localName + "'!");
	}
}
