/*
 * Wraps the single optional spPr child of a line element, the type used for gridlines and series
 * lines; attributes are ignored.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.ShapeProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ChartLines extends XmlElementNode {

	public ShapeProperties shapeProperties;
	
	public ChartLines() {		
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localname) {
		// Any child other than spPr throws, so this element can only carry shape properties; a
		// second spPr replaces the first.
		if (!"spPr".equals(localname)) {
			throw new RuntimeException("Element 'CT_ChartLines' sholdn't have child element '" + localname + "'!");
		}
		shapeProperties = new ShapeProperties();
		return shapeProperties;
	}

}
