/*
 * Reads a permission range end: a required string id and optional displacedByCustomXml text. Any
 * child element throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Perm extends XmlElementNode {
	
	public String id;
	
	public String displacedByCustomXml;

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {

		// The id is kept as text without parsing, so any value is accepted; only a missing id
		// fails, with new String throwing NullPointerException.
		String idValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
		this.id = new String(idValue);
		String displacedValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "displacedByCustomXml");
		if (displacedValue != null) {
			this.displacedByCustomXml = new String(displacedValue);
		}
	}

	@Override
	public final XmlElementNode createChild(String elementLocalName) {

		throw new RuntimeException("Element 'CT_Perm' sholdn't have child element '" + elementLocalName + "'!");
	}
}
