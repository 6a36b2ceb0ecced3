/*
 * Stores one outline slide's relationship id and whether it is collapsed, which defaults to false.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class OutlineViewSlideEntry extends XmlElementNode {
	public String relationshipId;
	public boolean collapsed;

	public OutlineViewSlideEntry() {
		this.collapsed = false;
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String id = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		// The relationship id is required: a missing one makes new String throw
		// NullPointerException before collapse is read.
		this.relationshipId = new String(id);

		String collapse = attributes.getValue("collapse");
		if (collapse != null) {
			// collapse="1" or "true" in any case marks the slide collapsed; "0" or any other text
			// sets false.
			this.collapsed = Boolean.parseBoolean(collapse) || "1".equals(collapse);
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_OutlineViewSlideEntry' sholdn't have child element '" + localName + "'!");
	}
}
