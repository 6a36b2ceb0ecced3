/*
 * Reads a rotation value from the val attribute into a long, leaving 0 when it is absent; the
 * element takes no children.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class RotationY extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String v;
		if ((v = attributes.getValue("", "val")) != null) {
			// A non-numeric value such as "90deg" makes Long.parseLong throw
			// NumberFormatException.
			value = Long.parseLong(v);
		}
	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException("Element 'CT_RotY' sholdn't have child element '" + name + "'!");
	}

	public long value = 0;

}
