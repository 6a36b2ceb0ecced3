/*
 * Keeps only one notesMasterId child, and a repeated one overwrites the earlier node; any other
 * child throws.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class NotesMasterIdList extends XmlElementNode {
	public NotesMasterIdListEntry notesMasterId;

	public NotesMasterIdList() {
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		if ("notesMasterId".equals(localName)) {
			return notesMasterId = new NotesMasterIdListEntry();
		}
		throw new RuntimeException("Element 'CT_NotesMasterIdList' sholdn't have child element '" + localName + "'!");
	}
}
