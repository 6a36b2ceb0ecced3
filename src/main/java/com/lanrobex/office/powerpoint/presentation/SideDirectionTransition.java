/*
 * Leaf node for a transition with a direction. It copies the dir attribute into direction, which
 * defaults to "l", and rejects any child element.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SideDirectionTransition extends XmlElementNode {

	public String direction = "l";

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
		String tmp;

		if ((tmp = attributes.getValue("dir")) != null) {
			// The value is kept exactly as given, without checking it against allowed directions.
			this.direction = new String(tmp);
		}

	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException("Element 'CT_SideDirectionTransition' sholdn't have child element '" + name + "'!");
	}

}
