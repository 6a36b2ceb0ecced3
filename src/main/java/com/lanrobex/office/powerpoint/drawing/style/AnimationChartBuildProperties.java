/*
 * Reads the bld and animBg attributes of a chart build element and keeps allAtOnce and true as
 * defaults when either is absent. No children are allowed.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class AnimationChartBuildProperties extends XmlElementNode {
	public String build = "allAtOnce";

	public boolean animateBackground = true;

	@Override
	public XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_AnimationChartBuildProperties' sholdn't have child element '"
				+ localName + "'!");
	}

	@Override
	public void readAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("bld");
		if (value != null) {
			build = new String(value);
		}
		value = attributes.getValue("animBg");
		if (value != null) {
			// True in any letter case or 1 gives true. Any other text, such as 0 or false, gives
			// false, so a present animBg overrides the true default.
			animateBackground = Boolean.parseBoolean(value) || "1".equals(value);
		}
	}
}
