/*
 * Holds the optional fillRect child of a stretch element. readAttributes reads nothing, and
 * createChild accepts only fillRect.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class StretchInfoProperties extends XmlElementNode{

	public TileRect fillRect;
	
	
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
			
		
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		XmlElementNode childNode = null;
		
		// fillRect stays null when no such child appears, and a second fillRect replaces the
		// first.
		if ("fillRect".equals(localName)) {
			
			fillRect = new TileRect();
			childNode = fillRect;
		} else {
			throw new RuntimeException("Element 'CT_StretchInfoProperties' sholdn't have child element '" + localName + "'!");
		}

		return childNode;
	}
}
