/*
 * Splits the non-visual part of a picture into three child nodes: drawing properties from cNvPr,
 * picture properties from cNvPicPr and application properties from nvPr. No attributes are read.
 * Each field stays null until its child appears, a repeat replaces the earlier node, and any other
 * name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.DocProperties;
import com.lanrobex.office.powerpoint.drawing.style.NonVisualPictureProps;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class PictureNonVisual extends XmlElementNode {
	public DocProperties nonVisualDrawingProperties;
	public NonVisualPictureProps nonVisualPictureProperties;
	public ApplicationNonVisualProperties applicationNonVisualProperties;

	public PictureNonVisual() {
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		if ("cNvPr".equals(localName)) {
			return nonVisualDrawingProperties = new DocProperties();
		}
		if ("cNvPicPr".equals(localName)) {
			return nonVisualPictureProperties = new NonVisualPictureProps();
		}
		if ("nvPr".equals(localName)) {
			return applicationNonVisualProperties = new ApplicationNonVisualProperties();
		}
		throw new RuntimeException("Element 'CT_PictureNonVisual' sholdn't have child element '" + localName + "'!");
	}
}
