/*
 * Represents an element with no attributes or children, so the node's presence is its only data;
 * createChild throws for any child name.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_GrayscaleEffect
 * 
 */
public final class GrayscaleEffect extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException(
				"Element 'CT_GrayscaleEffect' sholdn't have child element '"
						+ name + "'!");
	}

}
