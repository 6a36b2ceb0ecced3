/*
 * Reads the optional id and bldStep attributes of a diagram animation element. Each keeps its
 * initial string when absent, and children are rejected.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class AnimationDgmElement extends XmlElementNode {
	public String elementId = "{00000000-0000-0000-0000-000000000000}";
	public String buildStep = "sp";

	@Override
	public XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_AnimationDgmElement' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public void readAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("id");
		if (value != null) {
			elementId = new String(value);
		}
		// A present bldStep replaces sp. It is stored as given, with no check against a set of
		// allowed steps.
		value = attributes.getValue("bldStep");
		if (value != null) {
			buildStep = new String(value);
		}
	}
}
