/*
 * Reads a footnote or endnote reference: optional customMarkFollows text and a required numeric
 * id. The element has no children.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class FootnoteEndnoteRef extends XmlElementNode {
	
	public String customMarkFollows;
	
	public BigInteger id;

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {

		String customMarkFollowsValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customMarkFollows");
		if (customMarkFollowsValue != null) {
			this.customMarkFollows = new String(customMarkFollowsValue);
		}
		// The id is required: if it is absent, Long.parseLong receives null and throws
		// NumberFormatException. It does the same for text that is not numeric or lies outside the
		// long range.
		this.id = BigInteger.valueOf(Long.parseLong(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id")));
	}

	@Override
	public final XmlElementNode createChild(String elementLocalName) {

		throw new RuntimeException("Element 'CT_FtnEdnRef' sholdn't have child element '" + elementLocalName + "'!");
	}
}
