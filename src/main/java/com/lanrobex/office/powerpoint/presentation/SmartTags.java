/*
 * Keeps the relationship id of a smart tags element and rejects every child element with a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SmartTags extends XmlElementNode {
	// 属性
	public String relationId;

	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
		// The id comes from the relationships namespace; if it is absent, new String(null) throws
		// NullPointerException.
		String str = attr.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		this.relationId = new String(str);
	}

	@Override
	public final XmlElementNode createChild(String elemName) {
		throw new RuntimeException("Element 'CT_SmartTags' sholdn't have child element '" + elemName + "'!");
	}

}
