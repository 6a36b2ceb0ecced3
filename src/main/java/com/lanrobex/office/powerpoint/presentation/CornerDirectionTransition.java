/*
 * Holds a transition's corner direction from the dir attribute, copied as text without checking
 * its value and defaulting to "lu" when absent. The element has no children, and any child throws
 * a RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class CornerDirectionTransition extends XmlElementNode {
	public String direction = "lu";
	
	public CornerDirectionTransition() {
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
		throw new RuntimeException("Element 'CT_CornerDirectionTransition' sholdn't have child element '" + localName + "'!");
	}
}
