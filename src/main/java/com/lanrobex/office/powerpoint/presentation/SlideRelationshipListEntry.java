/*
 * One slide reference that holds only its relationship id, read from the relationships namespace;
 * it accepts no child elements.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SlideRelationshipListEntry extends XmlElementNode {
	// 属性
	public String relationId;

	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
		// A namespace-qualified lookup; a missing attribute leaves str null and new String(str)
		// throws NullPointerException, so the id is required.
		String str = attr.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		this.relationId = new String(str);
	}

	@Override
	public final XmlElementNode createChild(String elemName) {
		throw new RuntimeException("Element 'CT_SlideRelationshipListEntry' sholdn't have child element '" + elemName + "'!");
	}

}
