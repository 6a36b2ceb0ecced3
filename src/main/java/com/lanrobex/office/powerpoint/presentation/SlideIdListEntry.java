/*
 * Holds one slide ID entry. readAttributes reads the numeric id and the relationship id from the
 * relationships namespace, and createChild accepts only an extLst child.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.ExtensionList;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SlideIdListEntry extends XmlElementNode {
	public long id;
	public String relationshipId;
	public ExtensionList extensionList;

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
		String tmp;

		// Unlike the optional attributes elsewhere, id has no null check. A missing or non-numeric
		// id makes Long.parseLong throw NumberFormatException.
		this.id = Long.parseLong(attributes.getValue("id"));

		// The attribute is looked up by namespace URI and local name. If it is absent, new
		// String(null) throws NullPointerException.
		tmp = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		this.relationshipId = new String(tmp);

	}

	@Override
	public final XmlElementNode createChild(String name) {
		if ("extLst".equals(name)) {
			extensionList = new ExtensionList();
			return extensionList;
		}

		throw new RuntimeException("Element 'CT_SlideIdListEntry' sholdn't have child element '" + name + "'!");
	}

}
