/*
 * Records four visibility flags for slide number, header, footer and date/time, each defaulting to
 * true, and keeps an optional extension list child. A flag changes only when its attribute is
 * present, so an element with no attributes leaves all four true.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class HeaderFooter extends XmlElementNode {
	public boolean showSlideNumber;
	public boolean showHeader;
	public boolean showFooter;
	public boolean showDateTime;
	public ExtensionListContainer extensionList;

	public HeaderFooter() {
		showSlideNumber = true;
		showHeader = true;
		showFooter = true;
		showDateTime = true;
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String sldNum = attributes.getValue("sldNum");
		if (sldNum != null) {
			// Gives true for "1" or case-insensitive "true"; for example sldNum="0" sets
			// showSlideNumber to false, and sldNum="TRUE" keeps it true.
			showSlideNumber = Boolean.parseBoolean(sldNum) || "1".equals(sldNum);
		}
		String hdr = attributes.getValue("hdr");
		if (hdr != null) {
			showHeader = Boolean.parseBoolean(hdr) || "1".equals(hdr);
		}
		String ftr = attributes.getValue("ftr");
		if (ftr != null) {
			showFooter = Boolean.parseBoolean(ftr) || "1".equals(ftr);
		}
		String dt = attributes.getValue("dt");
		if (dt != null) {
			showDateTime = Boolean.parseBoolean(dt) || "1".equals(dt);
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		if ("extLst".equals(localName)) {
			return extensionList = new ExtensionListContainer();
		}
		// Any child other than extLst stops parsing with an unchecked exception.
		throw new RuntimeException("Element 'CT_HeaderFooter' sholdn't have child element '" + localName + "'!");
	}
}
