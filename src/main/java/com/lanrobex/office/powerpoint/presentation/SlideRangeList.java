/*
 * Reads a required start index and end index as longs from st and end; no children are allowed.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final public class SlideRangeList extends XmlElementNode {
	public long startIndex;
	public long endIndex;

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		// Both must be decimal integers, or NumberFormatException is thrown; for st="2" end="5"
		// the fields become 2 and 5.
		this.startIndex = Long.parseLong(attributes.getValue("st"));
		this.endIndex = Long.parseLong(attributes.getValue("end"));
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_IndexRange' sholdn't have child element '" + localName + "'!");
	}
}
