/*
 * Reads an optional z attribute as a long into depth and rejects any child element.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_FlatText
 * 
 */
public final class FlatText extends XmlElementNode {

	public long depth = 0L;

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		String val;
		// When z is absent, depth keeps its default of 0; a value that is present but not numeric
		// makes parseLong throw NumberFormatException.
		if ((val = atts.getValue("z")) != null) {
			this.depth = Long.parseLong(val);
		}
	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException(
				"Element 'CT_FlatText' sholdn't have child element '" + name
						+ "'!");
	}

}
