/*
 * Holds the spoke count of a wheel transition, parsed from spokes as a long and defaulting to 4
 * when absent. Non-numeric text throws NumberFormatException, and any child element throws a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class WheelTransition extends XmlElementNode {
	public long spokes = 4L;

	public WheelTransition() {
	}

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		String spokes = atts.getValue("spokes");
		if (spokes != null) {
			this.spokes = Long.parseLong(spokes);
		}
		
	}

	@Override
	public final XmlElementNode createChild(final String localName) {
		throw new RuntimeException("Element 'CT_WheelTransition' sholdn't have child element '" + localName + "'!");
	}
}
