/*
 * Represents an element that takes no attributes and no children, so only whether it appears
 * matters; createChild throws a RuntimeException for every child name.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TextBulletTypefaceFollowText extends XmlElementNode {
	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException(
				"Element 'CT_TextBulletTypefaceFollowText' sholdn't have child element '"
						+ name + "'!");
	}
}
