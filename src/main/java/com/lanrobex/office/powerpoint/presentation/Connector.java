/*
 * Models a connector shape as four optional children: nvCxnSpPr, spPr, style and extLst.
 * createChild builds each one, stores it in a field and returns it. Connectors carry no attributes
 * here, and any other child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.ShapeProperties;
import com.lanrobex.office.powerpoint.drawing.style.ShapeStyle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Connector extends XmlElementNode {
	public ConnectorNonVisual nonVisualProperties;
	public ShapeProperties shapeProperties;
	public ShapeStyle style;
	/**
	 * Unlike the other nodes shown here that accept extLst, this field is an
	 * ExtensionListContainer rather than an ExtensionList.
	 */
	public ExtensionListContainer extensionList;

	public Connector() {
	}

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(final String localName) {
		if ("nvCxnSpPr".equals(localName)) {
			nonVisualProperties = new ConnectorNonVisual();
			return nonVisualProperties;
		}
		if ("spPr".equals(localName)) {
			shapeProperties = new ShapeProperties();
			return shapeProperties;
		}
		if ("style".equals(localName)) {
			style = new ShapeStyle();
			return style;
		}
		if ("extLst".equals(localName)) {
			extensionList = new ExtensionListContainer();
			return extensionList;
		}
		throw new RuntimeException("Element 'CT_Connector' sholdn't have child element '" + localName + "'!");
	}
}
