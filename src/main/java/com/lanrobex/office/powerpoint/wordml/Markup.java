/*
 * Reads the single required numeric id of a bare markup element and accepts no children.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Markup extends XmlElementNode {
	
	public BigInteger id;

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {

		// For example, id="7" gives 7, while an absent, non-numeric or beyond-long id throws
		// NumberFormatException.
		this.id = BigInteger.valueOf(Long.parseLong(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id")));
	}

	@Override
	public final XmlElementNode createChild(String elementLocalName) {

		throw new RuntimeException("Element 'CT_Markup' sholdn't have child element '" + elementLocalName + "'!");
	}
}
