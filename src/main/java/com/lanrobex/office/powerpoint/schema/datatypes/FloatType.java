/*
 * Parses a leaf element's text into a float; attributes are skipped and createChild throws for any
 * child tag.
 */
package com.lanrobex.office.powerpoint.schema.datatypes;

import com.lanrobex.office.powerpoint.xml.TextHandler;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class FloatType extends XmlElementNode implements TextHandler {

	public float value;

	@Override
	public void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public XmlElementNode createChild(String tag) {
		throw new RuntimeException("Element 'floatType' sholdn't have child element '"
				+ tag + "'!");
	}

	@Override
	public void setText(String text) {
		// The text is rounded to float precision, so "0.1" stores the nearest float rather than
		// the exact decimal.
		value = Float.parseFloat(text);
	}

}
