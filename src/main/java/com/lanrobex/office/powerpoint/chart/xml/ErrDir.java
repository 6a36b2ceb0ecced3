/*
 * Stores the val attribute of an ErrDir element as a string and rejects all children.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ErrDir extends XmlElementNode {
	@Override
	public final void readAttributes(final Attributes atts) throws SAXException {
		final String val = atts.getValue("", "val");
		// There is no default and no null check, so a missing val throws NullPointerException.
		this.value = new String(val);

	}

	@Override
	public final XmlElementNode createChild(final String ns) {
		throw new RuntimeException("Element 'CT_ErrDir' sholdn't have child element '" + ns + "'!");
	}

	public String value;

}
