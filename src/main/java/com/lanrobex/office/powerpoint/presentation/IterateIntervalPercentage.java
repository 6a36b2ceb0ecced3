/*
 * Holds the val attribute of a percentage interval as an int; the element takes no children.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class IterateIntervalPercentage extends XmlElementNode {
	public int percentage;

	@Override
	public final XmlElementNode createChild(String uri) {
		throw new RuntimeException("Element 'CT_TLIterateIntervalPercentage' sholdn't have child element '" + uri
				+ "'!");
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		// val is required: absent or non-integer text makes Integer.parseInt throw
		// NumberFormatException.
		percentage = Integer.parseInt(attributes.getValue("val"));
	}
}
