/*
 * Represents an element with no content: it reads no attributes, and any child element makes
 * createChild throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class EmptyElement extends XmlElementNode {
	public EmptyElement() {
	}

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(final String localName) {
		throw new RuntimeException("Element 'CT_Empty' sholdn't have child element '" + localName + "'!");
	}
}
