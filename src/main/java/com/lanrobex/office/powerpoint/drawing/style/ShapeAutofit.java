/*
 * Stands for the spAutoFit setting by its presence alone: readAttributes reads nothing, and
 * createChild throws a RuntimeException for any child since the element has no content.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_TextShapeAutofit (spAutoFit: the shape grows to fit its text; it has no content)
 */
public final class ShapeAutofit extends XmlElementNode {


	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_TextShapeAutofit' sholdn't have child element '" + localName + "'!");
	}
}
