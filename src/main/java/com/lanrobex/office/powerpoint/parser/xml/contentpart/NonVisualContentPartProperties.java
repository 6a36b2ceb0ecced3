/*
 * Collects the three children of a content part's non-visual properties as the parser meets them.
 * createChild builds the node for a known name, stores it in its field and returns it for the
 * parser to fill; any other name throws. readAttributes reads nothing.
 */
package com.lanrobex.office.powerpoint.parser.xml.contentpart;

import com.lanrobex.office.powerpoint.drawing.style.DocProperties;
import com.lanrobex.office.powerpoint.presentation.ApplicationNonVisualProperties;
import com.lanrobex.office.powerpoint.xml.XmlElement;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * p14:nvContentPartPr, the non-visual properties of a content part (ink): cNvPr, cNvContentPartPr
 * and nvPr. Each field is null if its child is absent.
 */
public final class NonVisualContentPartProperties extends XmlElementNode {
	public DocProperties drawingProperties;
	public XmlElement contentPartProperties;
	public ApplicationNonVisualProperties applicationProperties;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		if ("cNvPr".equals(name)) {
			return drawingProperties = new DocProperties();
		} else if ("cNvContentPartPr".equals(name)) {
			// Kept as a generic element with no typed fields.
			return contentPartProperties = new XmlElement();
		} else if ("nvPr".equals(name)) {
			return applicationProperties = new ApplicationNonVisualProperties();
		}
		// Thrown before any field is set, so the fields filled earlier stay in place.
		throw new RuntimeException("Element 'CT_ContentPartNonVisual' sholdn't have child element '" + name + "'!");
	}
}
