/*
 * Stands for an empty noFill element whose presence is its whole meaning, so no attribute is read
 * and any child element throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_NoFillProperties (noFill): marks an area or line as not filled; it has no content.
 */
public final class NoFillProperties extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_NoFillProperties' sholdn't have child element '" + localName + "'!");
	}
}
