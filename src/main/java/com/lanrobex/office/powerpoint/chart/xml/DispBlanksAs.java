/*
 * Holds the val attribute of a DispBlanksAs element as a string and keeps "zero" when val is
 * absent. No children are allowed.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class DispBlanksAs extends XmlElementNode {
	@Override
	public final void readAttributes(final Attributes atts) throws SAXException {
		final String val = atts.getValue("", "val");
		if (val != null) {
			// The value is stored as given and is not checked against any allowed set.
			this.value = new String(val);
		}
	}

	@Override
	public final XmlElementNode createChild(final String ns) {
		throw new RuntimeException("Element 'CT_DispBlanksAs' sholdn't have child element '" + ns + "'!");
	}

	public String value = "zero";

}
