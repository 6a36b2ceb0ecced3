/*
 * Builds an ordered list from gd children; no attributes are read, and any other child name
 * throws.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_GeomGuideList
 * 
 */
public final class GeomGuideList extends XmlElementNode {

	public List<GeomGuide> guides = new ArrayList<GeomGuide>();

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		GeomGuide node;
		// Each gd creates a new GeomGuide added at the end, so guides that share a name are all
		// kept in input order.
		if ("gd".equals(name)) {
			node = new GeomGuide();
			this.guides.add(node);
		} else {
			throw new RuntimeException(
					"Element 'CT_GeomGuideList' sholdn't have child element '"
							+ name + "'!");
		}
		return node;
	}

}
