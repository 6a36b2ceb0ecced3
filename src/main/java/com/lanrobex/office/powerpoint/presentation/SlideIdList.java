/*
 * Collects the sldId entries of a slide ID list. Each sldId child becomes a SlideIdListEntry
 * appended to slideIds in call order. The element has no attributes, and any other child throws
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SlideIdList extends XmlElementNode {
	public List<SlideIdListEntry> slideIds = new ArrayList<SlideIdListEntry>();

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		if ("sldId".equals(name)) {
			SlideIdListEntry temp = new SlideIdListEntry();
			// Duplicate entries are kept, since nothing checks ids for uniqueness.
			slideIds.add(temp);
			return temp;
		}

		throw new RuntimeException("Element 'CT_SlideIdList' sholdn't have child element '" + name + "'!");
	}

}
