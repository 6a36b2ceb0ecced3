/*
 * Parses a boolean animation value from its val attribute; no children are allowed.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TLAnimVariantBooleanVal extends XmlElementNode {
	// 属性
	public boolean value;

	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
		String str = attr.getValue("val");

		// 'true' in any case or '1' gives true; anything else gives false, including a missing
		// val, because parseBoolean(null) returns false.
		boolean b = Boolean.parseBoolean(str) || "1".equals(str);
		this.value = b;
	}

	@Override
	public final XmlElementNode createChild(String elemName) {
		throw new RuntimeException("Element 'CT_TLAnimVariantBooleanVal' sholdn't have child element '" + elemName + "'!");
	}
	
}
