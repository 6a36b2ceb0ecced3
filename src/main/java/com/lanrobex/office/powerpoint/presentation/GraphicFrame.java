/*
 * Builds the frame's part of the node tree while parsing. The bwMode attribute is kept as raw
 * text. Each known child gets a new typed node that is stored and then returned for the parser to
 * fill.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.GraphicalObject;
import com.lanrobex.office.powerpoint.drawing.style.Transform2D;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_GraphicalObjectFrame (graphicFrame): a frame holding a table, chart, diagram or OLE object.
 */
public final class GraphicFrame extends XmlElementNode {
	public String blackWhiteMode;
	public GraphicFrameNonVisual nonVisualProperties;
	public Transform2D transform;
	public GraphicalObject graphic;
	public ExtensionListContainer extensionList;

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String value;
		if ((value = attributes.getValue("bwMode")) != null) {
			// Stored without validation; stays null when the attribute is absent.
			blackWhiteMode = value;
		}
	}

	@Override
	public final XmlElementNode createChild(String name) {
		if ("nvGraphicFramePr".equals(name)) {
			return nonVisualProperties = new GraphicFrameNonVisual();
		} else if ("xfrm".equals(name)) {
			return transform = new Transform2D();
		} else if ("graphic".equals(name)) {
			return graphic = new GraphicalObject();
		} else if ("extLst".equals(name)) {
			// The frame's extLst uses the list type that also records mod, not the plain
			// ExtensionList.
			return extensionList = new ExtensionListContainer();
		}
		// Any other child name throws and leaves the fields already set.
		throw new RuntimeException("Element 'CT_GraphicalObjectFrame' sholdn't have child element '" + name + "'!");
	}
}
