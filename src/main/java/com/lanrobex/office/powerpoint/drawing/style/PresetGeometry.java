/*
 * Reads the prst name of a preset geometry and builds a GeomGuideList for its avLst child. preset
 * and adjustValues stay null when absent, and other children throw.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_PresetGeometry2D (prstGeom: a preset shape geometry and its adjust values)
 */
public final class PresetGeometry extends XmlElementNode {

	public String preset;
	public GeomGuideList adjustValues;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String value;
		if ((value = attrs.getValue("prst")) != null) {
			preset = value;
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		// A second avLst replaces the earlier list rather than merging into it.
		if ("avLst".equals(localName)) {
			adjustValues = new GeomGuideList();
			return adjustValues;
		}
		throw new RuntimeException("Element 'CT_PresetGeometry2D' sholdn't have child element '" + localName + "'!");
	}
}
