/*
 * Reads the required val attribute of a measurement element as a whole number and allows no
 * children.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class HpsMeasure extends XmlElementNode {
	
	public BigInteger value;

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {

		// For example, val="24" yields 24, while a missing, fractional or non-numeric val throws
		// NumberFormatException from Long.parseLong.
		this.value = BigInteger.valueOf(Long.parseLong(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")));
	}

	@Override
	public final XmlElementNode createChild(String elementLocalName) {

		throw new RuntimeException("Element 'CT_HpsMeasure' sholdn't have child element '" + elementLocalName + "'!");
	}
}
