/*
 * Reads an int from the val attribute and rejects children.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TLAnimVariantIntegerVal extends XmlElementNode {
	// 属性
	public int value;

	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
		// Integer.parseInt throws NumberFormatException for a missing val, a decimal such as
		// '1.5', or a value outside int range.
		this.value = Integer.parseInt(attr.getValue("val"));
	}

	@Override
	public final XmlElementNode createChild(String elemName) {
		throw new RuntimeException("Element 'CT_TLAnimVariantIntegerVal' sholdn't have child element '" + elemName + "'!");
	}
	
}
