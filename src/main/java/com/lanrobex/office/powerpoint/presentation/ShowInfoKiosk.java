/*
 * Leaf node that reads one numeric restart attribute into restartTime. It keeps 300000 when the
 * attribute is absent and rejects any child element.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ShowInfoKiosk extends XmlElementNode {
	public long restartTime = 300000;

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String tmp;

		if ((tmp = attributes.getValue("restart")) != null) {
			// Long.parseLong throws NumberFormatException for non-numeric text.
			this.restartTime = Long.parseLong(tmp);
		}

	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException("Element 'CT_ShowInfoKiosk' sholdn't have child element '" + name + "'!");
	}
}
