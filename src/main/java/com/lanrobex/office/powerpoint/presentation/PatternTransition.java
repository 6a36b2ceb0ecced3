/*
 * Keeps a direction string for a transition element, "horz" unless a dir attribute is present;
 * children are not allowed.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class PatternTransition extends XmlElementNode {
	public String direction;

	public PatternTransition() {
		direction = "horz";
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String dir = attributes.getValue("dir");
		if (dir != null) {
			// Any value that is present is copied unchanged, with no check against known
			// directions.
			direction = new String(dir);
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_OrientationTransition' sholdn't have child element '" + localName + "'!");
	}
}
