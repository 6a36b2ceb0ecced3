/*
 * Reads the lim attribute of a miter join into an int, keeping the 800000 default when lim is
 * absent. It rejects every child element with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_LineJoinMiterProperties (miter): a mitered join with its limit in 1000th of a percent.
 */
public final class LineJoinMiter extends XmlElementNode {

	/** 800000 (800%) when the lim attribute is absent. */
	public int limit = 800000;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		// A present but non-numeric lim throws NumberFormatException; lim="400000" stores 400000.
		String value = attrs.getValue("lim");
		if (value != null) {
			limit = Integer.parseInt(value);
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_LineJoinMiterProperties' sholdn't have child element '" + localName + "'!");
	}
}
