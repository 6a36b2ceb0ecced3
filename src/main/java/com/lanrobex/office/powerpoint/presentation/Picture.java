/*
 * Parses a picture element into its parts. Non-visual properties, image fill, shape properties,
 * style and an extension list each go to one field, and a repeat replaces the earlier node. Every
 * AlternateContent child becomes a generic XmlElement appended to a list. The element reads no
 * attributes, and any other child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElement;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.BlipFillProperties;
import com.lanrobex.office.powerpoint.drawing.style.ShapeProperties;
import com.lanrobex.office.powerpoint.drawing.style.ShapeStyle;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Picture extends XmlElementNode {
	public PictureNonVisual nonVisualProperties;
	public BlipFillProperties blipFill;
	public ShapeProperties shapeProperties;
	public ShapeStyle style;
	public ExtensionListContainer extensionList;
	/**
	 * Never null after construction; empty when no AlternateContent child appears.
	 */
	public List<XmlElement> alternateContents;

	public Picture() {
		this.alternateContents = new ArrayList<XmlElement>();
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		if ("nvPicPr".equals(localName)) {
			return nonVisualProperties = new PictureNonVisual();
		}
		if ("blipFill".equals(localName)) {
			return blipFill = new BlipFillProperties();
		}
		if ("spPr".equals(localName)) {
			return shapeProperties = new ShapeProperties();
		}
		if ("style".equals(localName)) {
			return style = new ShapeStyle();
		}
		if ("extLst".equals(localName)) {
			return extensionList = new ExtensionListContainer();
		}
		if ("AlternateContent".equals(localName)) {
			// AlternateContent is kept as a generic node rather than a typed one, and each
			// occurrence is appended, so two such children give two list entries in order.
			XmlElement alternateContent = new XmlElement();
			alternateContents.add(alternateContent);
			return alternateContent;
		}
		throw new RuntimeException("Element 'CT_Picture' sholdn't have child element '" + localName + "'!");
	}
}
