/*
 * Groups a connector's non-visual properties from three children: cNvPr into a DocProperties,
 * cNvCxnSpPr into a NonVisualConnectorProperties, and nvPr into an ApplicationNonVisualProperties.
 * It reads no attributes, and any other child throws a RuntimeException naming the unexpected
 * element.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.DocProperties;
import com.lanrobex.office.powerpoint.drawing.style.NonVisualConnectorProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ConnectorNonVisual extends XmlElementNode {
	public DocProperties nonVisualDrawingProperties;
	public NonVisualConnectorProperties nonVisualConnectorProperties;
	public ApplicationNonVisualProperties applicationProperties;
	
	public ConnectorNonVisual() {
	}

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(final String localName) {
		if ("cNvPr".equals(localName)) {
			nonVisualDrawingProperties = new DocProperties();
			return nonVisualDrawingProperties;
		}
		if ("cNvCxnSpPr".equals(localName)) {
			nonVisualConnectorProperties = new NonVisualConnectorProperties();
			return nonVisualConnectorProperties;
		}
		if ("nvPr".equals(localName)) {
			applicationProperties = new ApplicationNonVisualProperties();
			return applicationProperties;
		}
		throw new RuntimeException("Element 'CT_ConnectorNonVisual' sholdn't have child element '" + localName + "'!");
	}
}
