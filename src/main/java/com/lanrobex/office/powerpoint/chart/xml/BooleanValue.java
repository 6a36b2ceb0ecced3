/*
 * Reads the val attribute of a boolean element, treating the value as true when the attribute is
 * absent.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class BooleanValue extends XmlElementNode {

	public boolean value;
	
	public BooleanValue() {
		this.value = true;
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String val = attributes.getValue("", "val");
		if (val != null) {
			// parseBoolean accepts "true" in any letter case, and the "1" check adds the numeric
			// form, so "1" and "True" give true while "0", "false" or "yes" give false.
			this.value = Boolean.parseBoolean(val) || "1".equals(val);
		}
	}

	@Override
	public final XmlElementNode createChild(String localname) {
		throw new RuntimeException("Element 'CT_Boolean' sholdn't have child element '" + localname + "'!");
	}

}
