/*
 * Reads the series, category and build-step attributes of a chart animation element. The two
 * indices are optional and the step is required.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class AnimationChartElement  extends XmlElementNode {
	/**
	 * -1 remains in either index whose attribute was absent.
	 */
	public int seriesIndex = -1;
	public int categoryIndex = -1;
	public String buildStep;

	@Override
	public XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_AnimationChartElement' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public void readAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("seriesIdx");
		if (value != null) {
			seriesIndex = Integer.parseInt(value);
		}
		value = attributes.getValue("categoryIdx");
		if (value != null) {
			categoryIndex = Integer.parseInt(value);
		}
		value = attributes.getValue("bldStep");
		// bldStep is required: when it is absent, value is null and new String(null) throws
		// NullPointerException.
		buildStep = new String(value);
	}
}
