/*
 * Parses a character bullet by copying its required char attribute into character; child elements
 * are rejected.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TextCharBullet extends XmlElementNode {
	public String character;

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
		String charValue = attributes.getValue("char");
		// If char is missing, new String(null) throws NullPointerException. The string is kept
		// whole, so it may hold more than one character.
		this.character = new String(charValue);
	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException(
				"Element 'CT_TextCharBullet' sholdn't have child element '"
						+ name + "'!");
	}
}
