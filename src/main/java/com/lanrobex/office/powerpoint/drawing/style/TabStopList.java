/*
 * Gathers the tab children of a tabLst into a list, creating one TabStop per element in the order
 * the parser meets them.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_TextTabStopList (tabLst: the tab stops of a paragraph in document order)
 */
public final class TabStopList extends XmlElementNode {

	public List<TabStop> tabStops = new ArrayList<TabStop>();

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		if ("tab".equals(localName)) {
			TabStop child = new TabStop();
			// Each tab is appended, never merged, so two stops at the same position both stay in
			// the list.
			tabStops.add(child);
			return child;
		}
		throw new RuntimeException("Element 'CT_TextTabStopList' sholdn't have child element '" + localName + "'!");
	}
}
