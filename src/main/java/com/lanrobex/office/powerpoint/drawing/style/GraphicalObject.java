/*
 * Wraps a single graphicData child: createChild builds a GraphicData for that name, keeps it and
 * returns it. No attributes are read, and other names throw.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_GraphicalObject
 * 
 */
public final class GraphicalObject extends XmlElementNode {

	public GraphicData graphicData;

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		XmlElementNode child;
		if ("graphicData".equals(name)) {
			// A second graphicData child replaces the first one.
			this.graphicData = new GraphicData();
			child = this.graphicData;
		} else {
			throw new RuntimeException(
					"Element 'CT_GraphicalObject' sholdn't have child element '"
							+ name + "'!");
		}
		return child;
	}

}
