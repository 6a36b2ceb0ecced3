package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Close Path
 * 
 * This type specifies the close path token used by the path commands. This
 * command takes no arguments, and is used to identify when a path's outline
 * shall be closed (a line is added between the betinning and ending points)
 * and the path's filling shall be performed.
 */
public final class Path2DClose extends XmlElementNode {
	/**
	 * A close command carries no attributes, so nothing is read.
	 */
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		// Any child throws a RuntimeException.
		throw new RuntimeException(
				"Element 'CT_Path2DClose' sholdn't have child element '" + name
						+ "'!");
	}
}
