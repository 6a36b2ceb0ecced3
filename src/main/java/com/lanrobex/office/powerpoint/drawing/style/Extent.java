/*
 * Parses a two-dimensional size element, reading the cx and cy attributes as longs and rejecting
 * any child element.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_PositiveSize2D (ext, extent, notesSz): a width and a height in EMU.
 */
public final class Extent extends XmlElementNode {

	public long cx;
	public long cy;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		// Both are required: a missing or non-numeric value throws NumberFormatException.
		cx = Long.parseLong(attrs.getValue("cx"));
		// If cx parses but cy fails, cx keeps its new value while cy keeps its old one.
		cy = Long.parseLong(attrs.getValue("cy"));
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_PositiveSize2D' sholdn't have child element '" + localName + "'!");
	}
}
