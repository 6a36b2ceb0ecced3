/*
 * Reads only the required spid attribute into shapeId and rejects every child element.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reader for the CT_TLSubShapeId element.
 */
public final class SubShapeTarget extends XmlElementNode {

	// Attributes
	public String shapeId;

	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
		// A missing spid makes new String throw NullPointerException; otherwise the value is
		// copied into a new String.
		this.shapeId = new String(attr.getValue("spid"));
	}

	// Elements:

	@Override
	public final XmlElementNode createChild(String elementName) {
		throw new RuntimeException("Element 'CT_TLSubShapeId' sholdn't have child element '" + elementName + "'!");
	}
}
