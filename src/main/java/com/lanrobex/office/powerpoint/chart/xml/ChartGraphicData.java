/*
 * Holds the single relationship id read from the element's namespaced id attribute; the element
 * accepts no children.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ChartGraphicData extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		// If the id attribute is absent, getValue returns null and new String(null) throws
		// NullPointerException, so this node requires the attribute.
		relationshipId = new String(attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id"));
	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException("Element 'CT_RelId' sholdn't have child element '" + name + "'!");
	}

	public String relationshipId;

}
