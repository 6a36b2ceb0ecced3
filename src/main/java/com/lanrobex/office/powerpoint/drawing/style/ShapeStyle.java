/*
 * Gathers a shape's style references into four fields. The line, fill and effect references all
 * use FillReference, so each carries an idx and an optional color, while fontRef uses
 * FontReference. Any other child name throws.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ShapeStyle extends XmlElementNode {
	public FillReference lnRef;
	public FillReference fillRef;
	public FillReference effectRef;
	public FontReference fontRef;
	
	
	
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
				

	}

	@Override
	public final XmlElementNode createChild(String localName) {
		XmlElementNode childNode = null;
		
		// A repeated child name overwrites the earlier reference, and names never seen leave their
		// field null.
		if ("lnRef".equals(localName)) {
			lnRef = new FillReference();
			childNode = lnRef;
		} else if("fillRef".equals(localName)) {
			fillRef = new FillReference();
			childNode = fillRef;
		} else if("effectRef".equals(localName)) {
			effectRef = new FillReference();
			childNode = effectRef;
		}else if("fontRef".equals(localName)) {
			fontRef = new FontReference();
			childNode = fontRef;
		}else {
			throw new RuntimeException("Element 'CT_ShapeStyle' sholdn't have child element '" + localName + "'!");
		}

		return childNode;
	}
	
}
