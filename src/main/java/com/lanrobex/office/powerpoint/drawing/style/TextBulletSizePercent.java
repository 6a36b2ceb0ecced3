/*
 * Parses the val attribute into an int and accepts no children.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TextBulletSizePercent extends XmlElementNode {
	public int value;

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
		String valAttr = attributes.getValue("val");
		if (null != valAttr) {
			// val is stored as written, with no scaling. For example, val="75000" gives 75000, and
			// an absent val leaves value at 0.
			this.value = Integer.parseInt(valAttr);
		}
	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException(
				"Element 'CT_TextBulletSizePercent' sholdn't have child element '"
						+ name + "'!");
	}
}
