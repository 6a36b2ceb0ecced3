/*
 * Keeps the single handoutMasterId child as a NotesMasterIdListEntry node. The element has no
 * attributes to read, and any other child throws.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_HandoutMasterIdList: the one handout master of the presentation. Its entry has the shape of a
 * notes master entry (a relationship id and an extension list).
 */
public final class HandoutMasterIdList extends XmlElementNode {
	public NotesMasterIdListEntry handoutMasterId;

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		if ("handoutMasterId".equals(localName)) {
			// A repeated handoutMasterId replaces the earlier entry, so only the last one is kept.
			return handoutMasterId = new NotesMasterIdListEntry();
		}
		throw new RuntimeException("Element 'CT_HandoutMasterIdList' sholdn't have child element '" + localName + "'!");
	}
}
