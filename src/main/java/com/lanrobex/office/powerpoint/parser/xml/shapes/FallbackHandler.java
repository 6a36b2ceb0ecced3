/*
 * Builds the children of a Fallback branch. style goes to its own field, while sp and pic nodes
 * are listed together in children, in document order. Any other name returns a fresh XmlElement
 * that is not stored, so unknown content is skipped rather than rejected. Attributes are ignored.
 */
package com.lanrobex.office.powerpoint.parser.xml.shapes;

import com.lanrobex.office.powerpoint.xml.XmlElement;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.chart.xml.Style;
import com.lanrobex.office.powerpoint.presentation.Picture;
import com.lanrobex.office.powerpoint.presentation.Shape;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class FallbackHandler extends XmlElementNode {
	public Style style;
	/**
	 * The list mixes Shape and Picture nodes, so readers must check the type of each entry.
	 */
	public List<XmlElementNode> children = new ArrayList<XmlElementNode>();


	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {

	}

	@Override
	public final XmlElementNode createChild(String name) {
		// Names are matched without a namespace, and a second style replaces the first.
		if ("style".equals(name)) {
			style = new Style();
			return style;
		}
		if ("sp".equals(name)) {
			Shape shape = new Shape();
			children.add(shape);
			return shape;
		}
		if ("pic".equals(name)) {
			Picture picture = new Picture();
			children.add(picture);
			return picture;
		}
		return new XmlElement();
	}

}
