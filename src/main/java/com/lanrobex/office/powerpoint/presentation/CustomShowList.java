/*
 * Collects custom shows: each custShow child becomes a new CustomShow, which is appended to
 * customShows in document order and returned. No attributes are read, and any other child throws a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class CustomShowList extends XmlElementNode {
	public List<CustomShow> customShows;

	public CustomShowList() {
		// Starting empty keeps customShows non-null when the list has no entries.
		customShows = new ArrayList<CustomShow>();
	}

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(final String localName) {
		if ("custShow".equals(localName)) {
			CustomShow customShow = new CustomShow();
			customShows.add(customShow);
			return customShow;
		}
		throw new RuntimeException("Element 'CT_CustomShowList' sholdn't have child element '" + localName + "'!");
	}
}
