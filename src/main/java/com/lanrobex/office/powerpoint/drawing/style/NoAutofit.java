/*
 * Stands for the noAutofit setting by its presence alone: the element carries no attributes, so
 * readAttributes does nothing, and any child element throws a RuntimeException naming it.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_TextNoAutofit (noAutofit: text is not fitted to its shape; it has no content)
 */
public final class NoAutofit extends XmlElementNode {


	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_TextNoAutofit' sholdn't have child element '" + localName + "'!");
	}
}
