/*
 * Holds the relationship id of one embedded font style, read from the id attribute in the
 * relationships namespace. A missing attribute makes the String constructor throw
 * NullPointerException, and any child element throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class EmbeddedFontDataId extends XmlElementNode {
	public String relationshipId;

	public EmbeddedFontDataId() {
	}

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		String relationshipId = atts.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		this.relationshipId = new String(relationshipId);
	}

	@Override
	public final XmlElementNode createChild(final String localName) {
		throw new RuntimeException("Element 'CT_EmbeddedFontDataId' sholdn't have child element '" + localName + "'!");
	}
}
