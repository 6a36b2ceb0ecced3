/*
 * Holds the val attribute of a time interval as unparsed text; the element takes no children.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class IterateIntervalTime extends XmlElementNode {
	public String timeValue;

	@Override
	public final XmlElementNode createChild(String uri) {
		throw new RuntimeException("Element 'CT_TLIterateIntervalTime' sholdn't have child element '" + uri + "'!");
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		// val is required: when it is absent, new String(null) throws NullPointerException.
		String valueString = attributes.getValue("val");
		timeValue = new String(valueString);
	}
}
