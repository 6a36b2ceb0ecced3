/*
 * Reads three integer values, lat, lon and rev, from attributes; the element accepts no children.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SphereCoords extends XmlElementNode {
	public int latitude;
	public int longitude;
	public int revolution;
	
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {

		// All three attributes are required and parsed in this order. A missing or non-integer lat
		// throws NumberFormatException before lon or rev are read.
		latitude=Integer.parseInt(attrs.getValue("lat"));
		longitude=Integer.parseInt(attrs.getValue("lon"));
		revolution=Integer.parseInt(attrs.getValue("rev"));
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_SphereCoords' sholdn't have child element '" + localName + "'!");
	}
}
