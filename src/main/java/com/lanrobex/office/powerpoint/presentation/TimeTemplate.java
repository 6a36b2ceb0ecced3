/*
 * Reads a template: the optional lvl attribute becomes level, and the tnLst child becomes a
 * TimeNodeList in tnList.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reader for the CT_TLTemplate element.
 */
public final class TimeTemplate extends XmlElementNode {

	public TimeNodeList tnList;

	// Attributes
	public long level = 0;

	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
		String l = attr.getValue("lvl");
		if (l != null) {
			// level stays 0 unless lvl is given; a non-numeric value makes Long.parseLong throw
			// NumberFormatException.
			this.level = Long.parseLong(l);
		}
	}

	// Elements

	@Override
	public final XmlElementNode createChild(String childId) {
		if ("tnLst".equals(childId)) {
			this.tnList = new TimeNodeList();
			return this.tnList;
		}
		throw new RuntimeException("Element 'CT_TLTemplate' sholdn't have child element '" + childId + "'!");
	}
}
