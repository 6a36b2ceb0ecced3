/*
 * Parses a picture bullet whose only allowed child is blip; attributes are ignored, and a second
 * blip replaces the first.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TextBlipBullet extends XmlElementNode {
	public Blip blip;

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		if ("blip".equals(name)) {
			XmlElementNode child = this.blip = new Blip();
			return child;
		} else {
			// Any child other than blip is rejected with a RuntimeException that names it.
			throw new RuntimeException(
					"Element 'CT_TextBlipBullet' sholdn't have child element '"
							+ name + "'!");
		}
	}
}
