/*
 * Stores each of its three children in a field when the parser asks createChild for it, and
 * returns the new node to be filled; readAttributes reads nothing.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.DocProperties;
import com.lanrobex.office.powerpoint.drawing.style.GraphicFrameProperties;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_GraphicalObjectFrameNonVisual (nvGraphicFramePr), with its children cNvPr,
 * cNvGraphicFramePr and nvPr.
 */
public final class GraphicFrameNonVisual extends XmlElementNode {
	public DocProperties drawingProperties;
	public GraphicFrameProperties frameProperties;
	public ApplicationNonVisualProperties applicationProperties;

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		if ("cNvPr".equals(name)) {
			return drawingProperties = new DocProperties();
		} else if ("cNvGraphicFramePr".equals(name)) {
			return frameProperties = new GraphicFrameProperties();
		} else if ("nvPr".equals(name)) {
			// The same nvPr type that group shapes and content parts use, so placeholder and media
			// data are read alike.
			return applicationProperties = new ApplicationNonVisualProperties();
		}
		// A repeated child replaces the earlier node, and unknown names throw.
		throw new RuntimeException("Element 'CT_GraphicalObjectFrameNonVisual' sholdn't have child element '" + name + "'!");
	}
}
