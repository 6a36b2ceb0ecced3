/*
 * Holds an element's x and y attributes as raw, unparsed strings; the element accepts no children,
 * so any child name makes createChild throw.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class AdjPoint2D extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
		// Both attributes are required: a missing one gives null, and the String copy constructor
		// then throws NullPointerException.
		String x_value = attributes.getValue("x");
		this.xValue = new String(x_value);

		String y_value = attributes.getValue("y");
		this.yValue = new String(y_value);

	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException("Element 'CT_AdjPoint2D' sholdn't have child element '" + name + "'!");
	}

	public String xValue;
	public String yValue;

}
