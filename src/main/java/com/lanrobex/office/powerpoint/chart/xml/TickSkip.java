/*
 * Reads a tick skip count from the val attribute into a long; the element has no children.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TickSkip extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		// Unlike the other single-value nodes there is no default: an absent val makes
		// Long.parseLong throw NumberFormatException.
		value = Long.parseLong(attributes.getValue("", "val"));
	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException("Element 'CT_Skip' sholdn't have child element '" + name + "'!");
	}

	public long value;

}
