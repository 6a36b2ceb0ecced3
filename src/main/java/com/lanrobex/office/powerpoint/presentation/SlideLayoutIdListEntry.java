/*
 * Holds one layout ID entry: a numeric id, a relationship id read from the relationships
 * namespace, and an optional extLst child.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.ExtensionList;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SlideLayoutIdListEntry extends XmlElementNode {
	public long id;
	public String relationshipId;
	public ExtensionList extensionList;

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
		String tmp;

		// Unlike in SlideIdListEntry, id is optional here: when it is absent, it keeps the long
		// default of 0.
		if ((tmp = attributes.getValue("id")) != null) {
			this.id = Long.parseLong(tmp);
		}

		tmp = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		// There is no null check, so if the namespaced id attribute is absent, new String(null)
		// throws NullPointerException.
		this.relationshipId = new String(tmp);

	}

	@Override
	public final XmlElementNode createChild(String name) {
		if ("extLst".equals(name)) {
			extensionList = new ExtensionList();
			return extensionList;
		}

		throw new RuntimeException("Element 'CT_SlideLayoutIdListEntry' sholdn't have child element '" + name + "'!");
	}

}
