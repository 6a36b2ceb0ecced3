/*
 * Holds a reference to a custom show by its numeric id attribute. The id is required, because a
 * missing or non-numeric value makes Long.parseLong throw NumberFormatException, and the element
 * accepts no children.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class CustomShowId extends XmlElementNode {
	public long id;
	
	public CustomShowId() {
	}

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		id = Long.parseLong(atts.getValue("id"));
	}

	@Override
	public final XmlElementNode createChild(final String localName) {
		throw new RuntimeException("Element 'CT_CustomShowId' sholdn't have child element '" + localName + "'!");
	}
}
