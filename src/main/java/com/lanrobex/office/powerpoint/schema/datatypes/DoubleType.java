/*
 * Parses a leaf element's text into a double; attributes are skipped and createChild throws for
 * any child tag.
 */
package com.lanrobex.office.powerpoint.schema.datatypes;

import com.lanrobex.office.powerpoint.xml.TextHandler;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class DoubleType extends XmlElementNode implements TextHandler {

	public double value;

	@Override
	public void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public XmlElementNode createChild(String tag) {
		throw new RuntimeException("Element 'doubleType' sholdn't have child element '"
				+ tag + "'!");
	}

	@Override
	public void setText(String text) {
		// Surrounding whitespace is trimmed, and exponent text such as "1.5E3" gives 1500.0.
		value = Double.parseDouble(text);
	}

}
