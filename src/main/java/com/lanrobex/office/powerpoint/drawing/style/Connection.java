/*
 * Reads a connection's id and idx attributes as longs; it accepts no children.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Connection extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
		// Both attributes are required: a missing or non-numeric value makes Long.parseLong throw
		// NumberFormatException, and if idx fails, id has already been set.
		this.id = Long.parseLong(attributes.getValue("id"));
		this.idx = Long.parseLong(attributes.getValue("idx"));
	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException("Element 'CT_Connection' sholdn't have child element '" + name + "'!");
	}

	public long id;
	public long idx;

}
