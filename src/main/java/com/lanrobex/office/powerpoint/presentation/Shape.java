/*
 * Represents one shape element. Its attributes supply a single useBgFill flag. It has up to five
 * child nodes: non-visual properties, shape properties, style, text body and extension list.
 * createChild creates each on demand and keeps it in its own field.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.ShapeProperties;
import com.lanrobex.office.powerpoint.drawing.style.ShapeStyle;
import com.lanrobex.office.powerpoint.drawing.style.TextBody;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Shape extends XmlElementNode {
	public ShapeNonVisual nonVisualProperties;
	public ShapeProperties shapeProperties;
	public ShapeStyle shapeStyle;
	public TextBody textBody;
	public ExtensionListContainer extensionList;
	/**
	 * This stays false unless the attribute reads "true" in any case or "1".
	 */
	public boolean useBgFill = false;

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
		String tmp;

		if ((tmp = attributes.getValue("useBgFill")) != null) {
			this.useBgFill = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}

	}

	@Override
	public final XmlElementNode createChild(String name) {
		// Children that never appear leave their fields null, so readers must null-check each one.
		// A repeated child replaces the earlier node.
		if ("nvSpPr".equals(name)) {
			nonVisualProperties = new ShapeNonVisual();
			return nonVisualProperties;
		} else if ("spPr".equals(name)) {
			shapeProperties = new ShapeProperties();
			return shapeProperties;
		} else if ("style".equals(name)) {
			shapeStyle = new ShapeStyle();
			return shapeStyle;
		} else if ("txBody".equals(name)) {
			textBody = new TextBody();
			return textBody;
		} else if ("extLst".equals(name)) {
			// This uses ExtensionListContainer from this package, not the drawing-style
			// ExtensionList that Presentation uses.
			extensionList = new ExtensionListContainer();
			return extensionList;
		}

		throw new RuntimeException("Element 'CT_Shape' sholdn't have child element '" + name + "'!");
	}

}
