/*
 * Reads the common slide view settings: three boolean attributes, each kept at its field default
 * unless present, and two optional children, cViewPr and guideLst. Children outside those two
 * names throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class CommonSlideViewProperties extends XmlElementNode {
	/**
	 * These are the defaults applied when an attribute is absent: snapToGrid is true, and the
	 * other two are false.
	 */
	public boolean snapToGrid = true;
	public boolean snapToObjects = false;
	public boolean showGuides = false;
	public CommonViewProperties commonViewProperties;
	public CustomXmlRangeEnd guideList;
		
	public CommonSlideViewProperties() {
	}

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		String snapToGrid = atts.getValue("snapToGrid");
		if (snapToGrid != null) {
			// "true" in any case or "1" counts as true; for example "0", "false" or "yes" all give
			// false, and an absent attribute leaves the default.
			this.snapToGrid = Boolean.parseBoolean(snapToGrid) || "1".equals(snapToGrid);
		}
		String snapToObjects = atts.getValue("snapToObjects");
		if (snapToObjects != null) {
			this.snapToObjects = Boolean.parseBoolean(snapToObjects) || "1".equals(snapToObjects);
		}
		String showGuides = atts.getValue("showGuides");
		if (showGuides != null) {
			this.showGuides = Boolean.parseBoolean(showGuides) || "1".equals(showGuides);
		}
	}

	@Override
	public final XmlElementNode createChild(final String localName) {
		if ("cViewPr".equals(localName)) {
			commonViewProperties = new CommonViewProperties();
			return commonViewProperties;
		}
		if ("guideLst".equals(localName)) {
			guideList = new CustomXmlRangeEnd();
			return guideList;
		}
		throw new RuntimeException("Element 'CT_CommonSlideViewProperties' sholdn't have child element '" + localName + "'!");
	}
}
