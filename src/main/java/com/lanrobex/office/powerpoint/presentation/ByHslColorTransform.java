/*
 * Holds the h, s and l integer amounts of an hsl color change; the element takes no children.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ByHslColorTransform extends XmlElementNode {
	public int hue;
	public int saturation;
	public int luminance;

	@Override
	public final XmlElementNode createChild(String uri) {
		throw new RuntimeException("Element 'CT_TLByHslColorTransform' sholdn't have child element '" + uri + "'!");
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		// All three attributes are required. An absent or non-integer value makes Integer.parseInt
		// throw NumberFormatException, and the attributes after it are left unread.
		hue = Integer.parseInt(attributes.getValue("h"));
		saturation = Integer.parseInt(attributes.getValue("s"));
		luminance = Integer.parseInt(attributes.getValue("l"));
	}
}
