/*
 * Keeps the val attribute of a preset dash as text, null when absent and not checked against known
 * dash names; the element takes no children and throws on any.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_PresetLineDash (prstDash): the name of a preset dash, such as dash or sysDot.
 */
public final class PresetLineDash extends XmlElementNode {

	public String value;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		value = attrs.getValue("val");
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_PresetLineDash' sholdn't have child element '" + localName + "'!");
	}
}
