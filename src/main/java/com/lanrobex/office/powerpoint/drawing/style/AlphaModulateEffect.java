/*
 * Holds the parsed form of an element whose only allowed child is cont; its attributes are
 * ignored, so readAttributes does nothing.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class AlphaModulateEffect extends XmlElementNode {
	public EffectContainer cont;

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		// A second cont replaces the first, and any other child name throws a RuntimeException.
		if ("cont".equals(name)) {
			XmlElementNode child = this.cont = new EffectContainer();
			return child;
		} else {
			throw new RuntimeException(
					"Element 'CT_AlphaModulateEffect' sholdn't have child element '"
							+ name + "'!");
		}
	}
}
