/*
 * Gathers layout ID entries. Each sldLayoutId child becomes a SlideLayoutIdListEntry appended to
 * slideLayoutIds in the order createChild is called. Attributes are ignored, and other child names
 * throw RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SlideLayoutIdList extends XmlElementNode {
	public List<SlideLayoutIdListEntry> slideLayoutIds = new ArrayList<SlideLayoutIdListEntry>();

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		if ("sldLayoutId".equals(name)) {
			SlideLayoutIdListEntry temp = new SlideLayoutIdListEntry();
			// There is no duplicate check, so repeated ids all stay in the list.
			slideLayoutIds.add(temp);
			return temp;
		}

		throw new RuntimeException("Element 'CT_SlideLayoutIdList' sholdn't have child element '" + name + "'!");
	}

}
