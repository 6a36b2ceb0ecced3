/*
 * Models an element that carries nothing: attributes are ignored and any child tag name is
 * rejected with a RuntimeException, so only an empty element passes through.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Empty Contents
 * Element without attributes or child elements.
 */
public final class Empty extends XmlElementNode {

	public Empty() {

	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {


	}

	@Override
	public final XmlElementNode createChild(String tagName) {
		throw new RuntimeException("Element 'CT_Empty' sholdn't have child element '" + tagName +"'!");
	}

}
