/*
 * Leaf node for a browse show setting. It reads one showScrollbar flag, which defaults to true,
 * and rejects every child element.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ShowInfoBrowse extends XmlElementNode {
	public boolean showScrollbar = true;

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String tmp;

		if ((tmp = attributes.getValue("showScrollbar")) != null) {
			// Any value other than "true" or "1", such as "0", turns the default true into false.
			this.showScrollbar = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}

	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException("Element 'CT_ShowInfoBrowse' sholdn't have child element '" + name + "'!");
	}
}
