/*
 * Reads the integer val attribute of a GapAmount element, defaulting to 150 when it is absent.
 * Area3DChart uses this type for gapDepth, and children are rejected.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class GapAmount extends XmlElementNode {
	@Override
	public final void readAttributes(final Attributes atts) throws SAXException {
		final String val = atts.getValue("", "val");
		if (val != null) {
			// A value such as "150%" is not a plain integer and throws NumberFormatException here.
			this.value = Long.parseLong(val);
		}
	}

	@Override
	public final XmlElementNode createChild(final String ns) {
		throw new RuntimeException("Element 'CT_GapAmount' sholdn't have child element '" + ns + "'!");
	}

	public long value = 150;

}
