/*
 * Wraps a double read from the val attribute; the element takes no children.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class DoubleValue extends XmlElementNode {
	@Override
	public final void readAttributes(final Attributes atts) throws SAXException {
		// val is required: a missing attribute throws NullPointerException, and non-numeric text
		// throws NumberFormatException.
		this.value = Double.parseDouble(atts.getValue("", "val"));
	}

	@Override
	public final XmlElementNode createChild(final String ns) {
		throw new RuntimeException("Element 'CT_Double' sholdn't have child element '" + ns + "'!");
	}

	public double value;
}
