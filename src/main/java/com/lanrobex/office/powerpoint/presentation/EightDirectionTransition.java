/*
 * Holds a transition direction from the dir attribute, copied as text without validation and
 * defaulting to "l" when absent. The element accepts no children, and any child throws a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class EightDirectionTransition extends XmlElementNode {
	public String direction = "l";

	public EightDirectionTransition() {
	}

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		String direction = atts.getValue("dir");
		if (direction != null) {
			this.direction = new String(direction);
		}
		
	}

	@Override
	public final XmlElementNode createChild(final String localName) {
		throw new RuntimeException("Element 'CT_EightDirectionTransition' sholdn't have child element '" + localName + "'!");
	}
}
