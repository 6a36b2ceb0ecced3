/*
 * Collects every sld child, in the order the children arrive, in a list that starts empty, so a
 * list with no entries is empty rather than null.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class OutlineViewSlideList extends XmlElementNode {
	public List<OutlineViewSlideEntry> slides;

	public OutlineViewSlideList() {
		this.slides = new ArrayList<OutlineViewSlideEntry>();
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		if ("sld".equals(localName)) {
			OutlineViewSlideEntry entry = new OutlineViewSlideEntry();
			// Repeats are appended rather than overwritten, so three sld children give three
			// entries.
			this.slides.add(entry);
			return entry;
		}
		throw new RuntimeException("Element 'CT_OutlineViewSlideList' sholdn't have child element '" + localName + "'!");
	}
}
