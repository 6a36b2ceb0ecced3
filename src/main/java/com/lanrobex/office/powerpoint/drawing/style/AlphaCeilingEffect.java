package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Alpha Ceiling Effect
 * 
 * This element specifies that this effect is equivalent to performing the
 * following luminance/alpha/alphamod/alphamodfix operator sequence:
 * 
 *   Convert input alpha to luminance
 *   Make this new result completely transparent (0%)
 *   Convert back from luminance to alpha
 * 
 * In other words, the alpha channel is set to full except where there is
 * transparency, and that transparency is set to zero percent.
 */
public final class AlphaCeilingEffect extends XmlElementNode {

	/**
	 * The element has no attributes, so nothing is read or stored.
	 */
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		// The element takes no children; any child name throws a RuntimeException.
		throw new RuntimeException(
				"Element 'CT_AlphaCeilingEffect' sholdn't have child element '"
						+ name + "'!");
	}

}
