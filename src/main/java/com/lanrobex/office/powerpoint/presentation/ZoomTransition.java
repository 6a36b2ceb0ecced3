/*
 * Keeps a zoom direction that defaults to "out" and is replaced by any dir attribute present;
 * children are rejected.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ZoomTransition extends XmlElementNode {
	public String direction;

	public ZoomTransition() {
		direction = "out";
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String dir = attributes.getValue("dir");
		if (dir != null) {
			// The value is stored unchanged; for example dir="in" gives "in".
			direction = new String(dir);
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_InOutTransition' sholdn't have child element '" + localName + "'!");
	}
}
