/*
 * Parses a required integer val attribute into a BigInteger and accepts no child elements.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Element whose val attribute holds a decimal number.
 */

public final class DecimalNumber extends XmlElementNode {

	/**
	 * Decimal number value
	 */
	public BigInteger value;

	public DecimalNumber() {
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String attrValue = null;


		attrValue = attributes.getValue(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		// The text goes through Long.parseLong, so "42" becomes 42. A missing attribute or a value
		// outside the long range throws NumberFormatException, even though the field is a
		// BigInteger.
		this.value = BigInteger.valueOf(Long.parseLong(attrValue));
	}

	@Override
	public final XmlElementNode createChild(String tagName) {
		throw new RuntimeException("Element 'CT_DecimalNumber' sholdn't have child element '" + tagName +"'!");
	}
}
