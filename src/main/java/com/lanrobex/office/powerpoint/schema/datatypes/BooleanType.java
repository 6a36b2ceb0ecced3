/*
 * Reads a leaf element's text as a boolean, ignoring attributes and rejecting any child element
 * with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.schema.datatypes;

import com.lanrobex.office.powerpoint.xml.TextHandler;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class BooleanType extends XmlElementNode implements TextHandler {

	public boolean value;

	@Override
	public void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public XmlElementNode createChild(String tag) {
		throw new RuntimeException("Element 'booleanType' sholdn't have child element '"
				+ tag + "'!");
	}

	@Override
	public void setText(String text) {
		// True for "true" in any letter case or for exactly "1"; "0", "yes" or text padded with
		// spaces give false.
		value = Boolean.parseBoolean(text) || "1".equals(text);
	}

}
