/*
 * Gathers the three non-visual children of a group shape: createChild builds each typed node,
 * keeps it in its field and returns it for the parser to fill. Attributes are ignored.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.DocProperties;
import com.lanrobex.office.powerpoint.drawing.style.NonVisualGroupShapeProps;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_GroupShapeNonVisual (nvGrpSpPr), with its children cNvPr, cNvGrpSpPr and nvPr.
 */
public final class GroupShapeNonVisual extends XmlElementNode {
	public DocProperties drawingProperties;
	public NonVisualGroupShapeProps groupDrawingProperties;
	public ApplicationNonVisualProperties applicationProperties;

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		if ("cNvPr".equals(name)) {
			return drawingProperties = new DocProperties();
		} else if ("cNvGrpSpPr".equals(name)) {
			// The only child whose type differs from the frame and content-part versions of this
			// element.
			return groupDrawingProperties = new NonVisualGroupShapeProps();
		} else if ("nvPr".equals(name)) {
			return applicationProperties = new ApplicationNonVisualProperties();
		}
		// Unknown names throw, and a repeated child replaces the earlier node.
		throw new RuntimeException("Element 'CT_GroupShapeNonVisual' sholdn't have child element '" + name + "'!");
	}
}
