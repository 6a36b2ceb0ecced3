/*
 * Groups the three non-visual parts of a shape. createChild turns each of the cNvPr, cNvSpPr and
 * nvPr children into a node, stores it in a field and returns it. The element itself carries no
 * attributes.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.DocProperties;
import com.lanrobex.office.powerpoint.drawing.style.NonVisualShapeDrawingProps;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ShapeNonVisual extends XmlElementNode {
	public DocProperties drawingProperties;
	public NonVisualShapeDrawingProps shapeDrawingProperties;
	public ApplicationNonVisualProperties applicationProperties;

	/**
	 * No attributes are read, and any that are present are ignored.
	 */
	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		if ("cNvPr".equals(name)) {
			drawingProperties = new DocProperties();
			return drawingProperties;
		} else if ("cNvSpPr".equals(name)) {
			shapeDrawingProperties = new NonVisualShapeDrawingProps();
			return shapeDrawingProperties;
		} else if ("nvPr".equals(name)) {
			applicationProperties = new ApplicationNonVisualProperties();
			return applicationProperties;
		}

		// Any other child name throws RuntimeException, including a name that differs only in
		// letter case.
		throw new RuntimeException("Element 'CT_ShapeNonVisual' sholdn't have child element '" + name + "'!");
	}
}
