/*
 * Reads a slide size element's cx and cy attributes into width and height, and an optional type
 * into sizeType; it has no children.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SlideSize extends XmlElementNode {
	// 属性
	public int width;
	public int height;
	/**
	 * Kept as 'custom' unless a type attribute is present.
	 */
	public String sizeType = "custom";

	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
		// Both cx and cy are required: a missing, non-integer or out-of-int-range value makes
		// Integer.parseInt throw NumberFormatException.
		this.width = Integer.parseInt(attr.getValue("cx"));
		this.height = Integer.parseInt(attr.getValue("cy"));

		String str;
		if ((str = attr.getValue("type")) != null) {
			this.sizeType = new String(str);
		}
	}

	@Override
	public final XmlElementNode createChild(String elemName) {
		throw new RuntimeException("Element 'CT_SlideSize' sholdn't have child element '" + elemName + "'!");
	}

}
