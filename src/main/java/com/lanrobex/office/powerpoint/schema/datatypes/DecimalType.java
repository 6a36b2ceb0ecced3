/*
 * Holds a leaf element's text as an exact BigDecimal; attributes are skipped and createChild
 * rejects any child tag with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.schema.datatypes;

import com.lanrobex.office.powerpoint.xml.TextHandler;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.math.BigDecimal;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class DecimalType extends XmlElementNode implements TextHandler {

	public BigDecimal value;

	@Override
	public void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public XmlElementNode createChild(String tag) {
		throw new RuntimeException("Element 'decimalType' sholdn't have child element '"
				+ tag + "'!");
	}

	@Override
	public void setText(String text) {
		// The scale follows the text, so "1.50" keeps scale 2; exponents like "1E3" parse, while
		// surrounding whitespace throws.
		value = new BigDecimal(text);
	}

}
