/*
 * Records which color transform an element stands for, fixed at construction from a
 * ColorTransformType; the element itself has no attributes or children.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.style.enums.ColorTransformType;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ComplementTransform extends XmlElementNode {
	/**
	 * There is no no-argument constructor, so any creator must supply the transform type up front.
	 */
	public ComplementTransform(ColorTransformType tr) {
		transform = tr;
	}

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {

	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException("Element 'CT_ComplementTransform' sholdn't have child element '" + name + "'!");
	}
	public ColorTransformType transform;
}
