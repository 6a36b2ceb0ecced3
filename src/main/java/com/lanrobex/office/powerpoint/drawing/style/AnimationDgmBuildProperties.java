/*
 * Reads the bld and rev attributes of a diagram build element, with defaults allAtOnce and false.
 * It accepts no child elements.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class AnimationDgmBuildProperties extends XmlElementNode {
	public String build = "allAtOnce";
	public boolean reverse = false;

	@Override
	public XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_AnimationDgmBuildProperties' sholdn't have child element '" + localName
				+ "'!");
	}

	@Override
	public void readAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("bld");
		if (value != null) {
			build = new String(value);
		}
		value = attributes.getValue("rev");
		if (value != null) {
			// rev="1" or rev="TRUE" gives true. "0", "false" or any other text gives false.
			reverse = Boolean.parseBoolean(value) || "1".equals(value);
		}
	}
}
