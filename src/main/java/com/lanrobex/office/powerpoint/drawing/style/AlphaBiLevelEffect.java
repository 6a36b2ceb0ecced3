/*
 * Holds the one integer read from the thresh attribute; the element takes no children, so
 * createChild throws for any child name.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_AlphaBiLevelEffect
 * 
 */
public final class AlphaBiLevelEffect extends XmlElementNode {

	public int threshold;

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		// When thresh is absent getValue returns null, and parseInt then throws
		// NumberFormatException, as it does for text that is not an integer.
		this.threshold = Integer.parseInt(atts.getValue("thresh"));
	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException(
				"Element 'CT_AlphaBiLevelEffect' sholdn't have child element '"
						+ name + "'!");
	}

}
