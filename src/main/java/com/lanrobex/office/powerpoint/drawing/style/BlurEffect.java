/*
 * Holds a blur's radius and grow flag from attributes; the element takes no children.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class BlurEffect extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
		String rad_value = attributes.getValue("rad");
		if (rad_value != null) {
			// A missing rad keeps radius at 0; a non-numeric value or one outside long range
			// throws NumberFormatException.
			this.radius = Long.parseLong(rad_value);
		}

		String grow_value = attributes.getValue("grow");
		if (grow_value != null) {
			// Only an explicit value can clear grow, which otherwise stays true.
			this.grow = Boolean.parseBoolean(grow_value)
					|| "1".equals(grow_value);
		}

	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException("Element 'CT_BlurEffect' sholdn't have child element '" + name + "'!");
	}

	public long radius = 0L;
	public boolean grow = true;

}
