/*
 * Holds the numeric val attribute of an axis-unit element as a double; the element accepts no
 * child elements.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class AxisUnit extends XmlElementNode {

	public double value;
	
	public AxisUnit() {
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		// No default is kept here: a missing val gives null, which Double.parseDouble rejects with
		// an exception, while "2.5" yields 2.5.
		value = Double.parseDouble(attributes.getValue("", "val"));
	}

	@Override
	public final XmlElementNode createChild(String localname) {
		throw new RuntimeException("Element 'CT_AxisUnit' sholdn't have child element '" + localname + "'!");
	}

}
