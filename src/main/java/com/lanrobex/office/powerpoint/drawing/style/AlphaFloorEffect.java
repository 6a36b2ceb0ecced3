/*
 * Parses the empty alphaFloor element: it reads no attributes and throws on any child, so the node
 * carries no data beyond its presence.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_AlphaFloorEffect (alphaFloor: sets every alpha below full to zero; it has no content)
 */
public final class AlphaFloorEffect extends XmlElementNode {


	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_AlphaFloorEffect' sholdn't have child element '" + localName + "'!");
	}
}
