/*
 * Stands for an element with neither attributes nor children; the node's presence is all it
 * records, and any child name throws.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_GroupFillProperties
 * 
 */
public final class GroupFillProperties extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException(
				"Element 'CT_GroupFillProperties' sholdn't have child element '"
						+ name + "'!");
	}

}
