/*
 * Reads the prst name of a preset text warp as unchecked text and builds a GeomGuideList for its
 * avLst child; both stay null when absent, and other children throw.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_PresetTextShape (prstTxWarp: a preset text warp and its adjust values)
 */
public final class PresetTextWarp extends XmlElementNode {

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
		// A second avLst replaces the earlier list.
		if ("avLst".equals(localName)) {
			adjustValues = new GeomGuideList();
			return adjustValues;
		}
		throw new RuntimeException("Element 'CT_PresetTextShape' sholdn't have child element '" + localName + "'!");
	}
}
