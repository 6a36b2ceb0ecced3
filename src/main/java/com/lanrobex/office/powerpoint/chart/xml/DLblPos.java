/*
 * Stores the val attribute of a dLblPos element in value and rejects every child.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class DLblPos extends XmlElementNode {
	@Override
	public final void readAttributes(final Attributes atts) throws SAXException {
		final String val = atts.getValue("", "val");
		// Nothing checks for null first, so a missing val attribute throws NullPointerException
		// here.
		this.value = new String(val);
	}

	@Override
	public final XmlElementNode createChild(final String ns) {
		throw new RuntimeException("Element 'CT_DLblPos' sholdn't have child element '" + ns + "'!");
	}

	public String value;

}
