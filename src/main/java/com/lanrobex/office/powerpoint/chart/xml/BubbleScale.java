/*
 * Holds the integer val attribute of a bubble-scale element, defaulting to 100 when the attribute
 * is absent; children are rejected.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class BubbleScale extends XmlElementNode {

	public long value;
	
	public BubbleScale() {
		this.value = 100;
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String string = attributes.getValue("", "val");
		if (string != null) {
			// parseLong accepts only whole numbers, so "150" gives 150 while "150.5" or an empty
			// string throws NumberFormatException; a missing attribute keeps 100.
			this.value = Long.parseLong(string);
		}
	}

	@Override
	public final XmlElementNode createChild(String localname) {
		throw new RuntimeException("Element 'CT_BubbleScale' sholdn't have child element '" + localname + "'!");
	}

}
