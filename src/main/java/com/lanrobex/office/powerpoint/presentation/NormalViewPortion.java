/*
 * Reads a required integer size and an optional autoAdjust flag that defaults to true; no children
 * are allowed.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class NormalViewPortion extends XmlElementNode {
	public int size;
	public boolean autoAdjust;

	public NormalViewPortion() {
		autoAdjust = true;
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String sz = attributes.getValue("sz");
		// sz must be present and a decimal int, or Integer.parseInt throws NumberFormatException;
		// for example "2.5" fails, and so does any value above 2147483647.
		this.size = Integer.parseInt(sz);

		String autoAdjust = attributes.getValue("autoAdjust");
		if (autoAdjust != null) {
			this.autoAdjust = Boolean.parseBoolean(autoAdjust) || "1".equals(autoAdjust);
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_NormalViewPortion' sholdn't have child element '" + localName + "'!");
	}
}
