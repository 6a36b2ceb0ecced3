/*
 * Reads a split transition's orientation and direction attributes, each with a default when
 * absent, and allows no child elements.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SplitTransition extends XmlElementNode {
	// 属性
	public String orientation = "horz";
	public String direction = "out";

	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
		String str = attr.getValue("orient");
		if (str != null) {
			orientation = new String(str);
		}

		str = attr.getValue("dir");
		if (str != null) {
			direction = new String(str);
		}
	}

	@Override
	public final XmlElementNode createChild(String elemName) {
		throw new RuntimeException("Element 'CT_SplitTransition' sholdn't have child element '" + elemName + "'!");
	}

}
