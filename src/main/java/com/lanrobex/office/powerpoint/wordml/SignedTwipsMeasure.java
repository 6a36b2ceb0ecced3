/*
 * Turns the val attribute into a signed BigInteger via Long.parseLong, so "-720" becomes -720 and
 * "+15" becomes 15.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SignedTwipsMeasure extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		// Only whole numbers within the long range parse. An absent val or any other text throws
		// NumberFormatException.
		value = BigInteger.valueOf(Long.parseLong(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")));
	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException("Element 'CT_SignedTwipsMeasure' sholdn't have child element '" + name + "'!");
	}

	public BigInteger value;
}
