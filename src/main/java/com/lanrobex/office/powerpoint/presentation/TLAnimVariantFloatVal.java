/*
 * Reads a double from the val attribute; it has no children.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TLAnimVariantFloatVal extends XmlElementNode {
	// 属性
	public double value;

	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
		// A missing val makes Double.parseDouble throw NullPointerException, and non-numeric text
		// throws NumberFormatException; text such as '1e3' parses to 1000.0.
		this.value = Double.parseDouble(attr.getValue("val"));
	}

	@Override
	public final XmlElementNode createChild(String elemName) {
		throw new RuntimeException("Element 'CT_TLAnimVariantFloatVal' sholdn't have child element '" + elemName + "'!");
	}
	
}
