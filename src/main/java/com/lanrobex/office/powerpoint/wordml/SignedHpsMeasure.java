/*
 * Reads the required val attribute as a signed whole number: Long.parseLong parses the text and
 * BigInteger wraps it, so "-24" becomes -24.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SignedHpsMeasure extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		// A missing val, a fraction such as "1.5" or a number beyond the long range makes
		// parseLong throw NumberFormatException.
		value = BigInteger.valueOf(Long.parseLong(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")));
	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException("Element 'CT_SignedHpsMeasure' sholdn't have child element '" + name + "'!");
	}

	public BigInteger value;
}
