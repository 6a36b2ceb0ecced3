/*
 * Models a band-format element whose two possible children, idx and spPr, are created on demand
 * and kept in fields; its attributes are ignored.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.ShapeProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class BandFormat extends XmlElementNode {

	public UnsignedInt index;
	public ShapeProperties shapeProperties;

	public BandFormat() {
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localname) {
		// Each recognised name replaces the matching field, so a repeated idx keeps only the last
		// one; any other name throws a RuntimeException naming the child.
		XmlElementNode child;
		if ("idx".equals(localname)) {
			index = new UnsignedInt();
			child = index;
		} else if ("spPr".equals(localname)) {
			shapeProperties = new ShapeProperties();
			child = shapeProperties;
		} else {
			throw new RuntimeException("Element 'CT_BandFmt' sholdn't have child element '" + localname + "'!");
		}
		return child;
	}

}
