/*
 * Holds whichever of a bldDgm or bldChart child appears, creating and returning the matching
 * build-properties node. It reads no attributes.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class BuildSubElement extends XmlElementNode {
	public AnimationDgmBuildProperties bldDgm;
	public AnimationChartBuildProperties bldChart;

	@Override
	public XmlElementNode createChild(String localName) {
		// Both fields can be set if both children appear, and a repeated name replaces the earlier
		// node. Any other name throws.
		if ("bldDgm".equals(localName)) {
			bldDgm = new AnimationDgmBuildProperties();
			return bldDgm;
		} else if ("bldChart".equals(localName)) {
			bldChart = new AnimationChartBuildProperties();
			return bldChart;
		} else {
			throw new RuntimeException("Element 'CT_AnimationGraphicalObjectBuildProperties' sholdn't have child element '"
					+ localName + "'!");
		}
	}

	@Override
	public void readAttributes(Attributes attributes) throws SAXException {
	}
}
