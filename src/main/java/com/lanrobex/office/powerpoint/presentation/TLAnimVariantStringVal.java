/*
 * Stores the val attribute text of a string animation value; it takes no children.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TLAnimVariantStringVal extends XmlElementNode {
	// 属性
	public String value;

	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
		String str = attr.getValue("val");
		// val is required: if it is absent, new String(null) throws NullPointerException.
		this.value = new String(str);
	}

	@Override
	public final XmlElementNode createChild(String elemName) {
		throw new RuntimeException("Element 'CT_TLAnimVariantStringVal' sholdn't have child element '" + elemName + "'!");
	}
	
}
