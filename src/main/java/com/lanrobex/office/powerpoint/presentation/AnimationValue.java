/*
 * Reads a point from the required x and y attributes into posX and posY; the element accepts no
 * children.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reader for the CT_TLPoint element.
 */
public final class AnimationValue extends XmlElementNode {
    
    // Attributes
    public int posX;
    public int posY;
    
    @Override
    public final void readAttributes(Attributes attr) throws SAXException {
        // Integer.parseInt throws NumberFormatException if x or y is missing or not a whole
        // number, for example "12.5".
        this.posX = Integer.parseInt(attr.getValue("x"));
        this.posY = Integer.parseInt(attr.getValue("y"));
    }
    
	// Elements:

	@Override
	public final XmlElementNode createChild(String elementName) {
		throw new RuntimeException("Element 'CT_TLPoint' sholdn't have child element '" + elementName + "'!");
	}
	
}
