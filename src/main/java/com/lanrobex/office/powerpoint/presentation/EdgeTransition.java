/*
 * Reads the optional thruBlk flag of an element that allows no children; the flag stays false when
 * the attribute is absent.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class EdgeTransition extends XmlElementNode {
	public boolean thruBlack;

	public EdgeTransition() {
		thruBlack = false;
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String thruBlk = attributes.getValue("thruBlk");
		if (thruBlk != null) {
			// Gives true for "true" in any letter case or for "1"; "0", "false" or any other text
			// gives false.
			thruBlack = Boolean.parseBoolean(thruBlk) || "1".equals(thruBlk);
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_OptionalBlackTransition' sholdn't have child element '" + localName + "'!");
	}
}
