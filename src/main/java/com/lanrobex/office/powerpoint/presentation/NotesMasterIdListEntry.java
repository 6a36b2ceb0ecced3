/*
 * Stores the relationship id of a notes master reference and an optional extension list child.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.ExtensionList;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class NotesMasterIdListEntry extends XmlElementNode {
	public String relationshipId;
	public ExtensionList extensionList;

	public NotesMasterIdListEntry() {
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		// The id is matched by the relationships namespace URI, not by prefix; there is no null
		// check, so an entry without it fails with NullPointerException.
		String id = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		this.relationshipId = new String(id);
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		if ("extLst".equals(localName)) {
			return extensionList = new ExtensionList();
		}
		throw new RuntimeException("Element 'CT_NotesMasterIdListEntry' sholdn't have child element '" + localName + "'!");
	}
}
