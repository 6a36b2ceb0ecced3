/*
 * Holds a by-color change given as an rgb or an hsl child, each stored in its own field. Nothing
 * here prevents both from being set, unknown children throw, and there are no attributes to read.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ByAnimateColorTransform extends XmlElementNode {
	public ByRgbColorTransform rgbTransform;
	public ByHslColorTransform hslTransform;

	@Override
	public final XmlElementNode createChild(String uri) {
		if ("rgb".equals(uri)) {
			rgbTransform = new ByRgbColorTransform();
			return rgbTransform;
		} else if ("hsl".equals(uri)) {
			hslTransform = new ByHslColorTransform();
			return hslTransform;
		}

		throw new RuntimeException("Element 'CT_TLByAnimateColorTransform' sholdn't have child element '" + uri + "'!");
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}
}
