/*
 * Reads a soft-edge radius from the rad attribute as a long; the element takes no children.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SoftEdgesEffect extends  XmlElementNode{

	
	public long radius;
	
	
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
				
		// rad is required, and a missing or non-numeric value makes Long.parseLong throw
		// NumberFormatException.
		radius=Long.parseLong(attrs.getValue("rad"));
		
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		
		throw new RuntimeException("Element 'CT_SoftEdgesEffect' sholdn't have child element '" + localName + "'!");
	}

}
