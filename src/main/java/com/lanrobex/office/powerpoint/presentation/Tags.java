/*
 * Reads the relationships-namespace id attribute into relId and accepts no child elements.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reader for the CT_TagsData element.
 */
public final class Tags extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
	    // Looked up by namespace URI and local name, so any prefix bound to that namespace
	    // matches; if the attribute is missing, new String throws NullPointerException.
	    String rId = attr.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
	    this.relId = new String(rId);
	}

	// Relation ID

	public String relId;

	// Elements:

	@Override
	public final XmlElementNode createChild(String elementName) {
		throw new RuntimeException("Element 'CT_TagsData' sholdn't have child element '" + elementName + "'!");
	}
}
