/*
 * Reads a range marker: a required numeric id and optional displacedByCustomXml text. The element
 * has no children.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class MarkupRange extends XmlElementNode {
	
	public BigInteger id;
	
	public String displacedByCustomXml;

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {

		// The id is parsed first, so a bad or missing id fails with NumberFormatException before
		// displacedByCustomXml is looked up.
		this.id = BigInteger.valueOf(Long.parseLong(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id")));
		String displacedValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "displacedByCustomXml");
		if (displacedValue != null) {
			this.displacedByCustomXml = new String(displacedValue);
		}
	}

	@Override
	public final XmlElementNode createChild(String elementLocalName) {

		throw new RuntimeException("Element 'CT_MarkupRange' sholdn't have child element '" + elementLocalName + "'!");
	}
}
