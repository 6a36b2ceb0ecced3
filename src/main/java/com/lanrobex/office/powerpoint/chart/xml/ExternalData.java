/*
 * Reads the relationship id of an ExternalData element and an optional autoUpdate flag child. Any
 * other child throws RuntimeException.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ExternalData extends XmlElementNode {
	@Override
	public final void readAttributes(final Attributes atts) throws SAXException {
		// The id comes from the relationships namespace, not the empty one, and a missing
		// attribute throws NullPointerException.
		this.id = new String(atts.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id"));
	}

	@Override
	public final XmlElementNode createChild(final String ns) {
		if ("autoUpdate".equals(ns)) {
			return this.autoUpdate = new BooleanValue();
		}
		throw new RuntimeException("Element 'CT_ExternalData' sholdn't have child element '" + ns + "'!");
	}

	public String		id;
	public BooleanValue autoUpdate;
}
