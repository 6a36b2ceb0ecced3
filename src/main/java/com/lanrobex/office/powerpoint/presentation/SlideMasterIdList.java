/*
 * Collects the entries of a slide master id list: every 'sldMasterId' child becomes a new
 * SlideMasterIdListEntry appended to entries in document order. Any other child name raises a
 * RuntimeException. The element has no attributes, so readAttributes ignores its input.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SlideMasterIdList extends XmlElementNode {
	// 子节点
	public List<SlideMasterIdListEntry> entries = new ArrayList<SlideMasterIdListEntry>();

	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String elemName) {
		XmlElementNode child = null;

		if ("sldMasterId".equals(elemName)) {
			SlideMasterIdListEntry entry = new SlideMasterIdListEntry();
			// The entry is added before it is returned, so the list holds the same object the
			// caller receives.
			this.entries.add(entry);
			child = entry;
		} else {
			throw new RuntimeException("Element 'CT_SlideMasterIdList' sholdn't have child element '" + elemName + "'!");
		}

		return child;
	}

}
