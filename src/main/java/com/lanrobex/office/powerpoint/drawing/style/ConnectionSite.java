/*
 * Holds a connection site's angle as raw text and its position as an AdjPoint2D built from the
 * single allowed pos child.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ConnectionSite extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
		String ang_value = attributes.getValue("ang");
		// ang is required; when it is absent, the String copy constructor throws
		// NullPointerException.
		this.angle = new String(ang_value);

	}

	@Override
	public final XmlElementNode createChild(String name) {
		if ("pos".equals(name)) {
			this.pos = new AdjPoint2D();
			return this.pos;
		}
		throw new RuntimeException("Element 'CT_ConnectionSite' sholdn't have child element '" + name + "'!");
	}

	public String angle;
	public AdjPoint2D pos;

}
