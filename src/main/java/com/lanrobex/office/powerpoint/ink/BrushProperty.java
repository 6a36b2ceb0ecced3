/*
 * Holds one name/value pair with optional units as text, for an element that accepts no children.
 */
package com.lanrobex.office.powerpoint.ink;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class BrushProperty extends XmlElementNode {
	public String name;
	public String value;
	public String units;
	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		String tmp;
		tmp = atts.getValue("", "name");
		// name and value are read with no null check, so an element lacking either attribute
		// throws NullPointerException from the String constructor.
		name = new String(tmp);
		tmp = atts.getValue("", "value");
		value = new String(tmp);
		// units alone is optional and stays null when absent.
		tmp = atts.getValue("", "units");
		if (tmp != null) {
			units = new String(tmp);
		}
	}

	@Override
	public final XmlElementNode findChild(String namespaceURI, String localName) {
		throw new RuntimeException("Element 'BrushPropertyType' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		return findChild(null, localName);
	}
}
