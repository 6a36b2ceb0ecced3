/*
 * Gathers slide references from a list element: each 'sld' child becomes a
 * SlideRelationshipListEntry appended to entries in document order. Any other child name raises a
 * RuntimeException. No attributes are read.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SlideRelationshipList extends XmlElementNode {
	// 子节点
	public List<SlideRelationshipListEntry> entries = new ArrayList<SlideRelationshipListEntry>();

	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String elemName) {
		XmlElementNode child = null;

		if ("sld".equals(elemName)) {
			SlideRelationshipListEntry entry = new SlideRelationshipListEntry();
			this.entries.add(entry);
			child = entry;
		} else {
			throw new RuntimeException("Element 'CT_SlideRelationshipList' sholdn't have child element '" + elemName + "'!");
		}

		return child;
	}
}
