/*
 * Holds the presentation-properties element, which has no attributes to read and up to six child
 * nodes. Each child is created by createChild for its element name, stored in its field and
 * returned. A repeated name replaces the earlier node, and any other name throws RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.ExtensionList;
import com.lanrobex.office.powerpoint.drawing.style.ColorMru;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class PresentationProperties extends XmlElementNode {
	public HtmlPublishProperties htmlPublishProperties;
	public WebProperties webProperties;
	public PrintProperties printProperties;
	public ShowProperties showProperties;
	public ColorMru colorMru;
	public ExtensionList extensionList;

	/**
	 * No attributes are read, so any attributes on this element are dropped.
	 */
	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		if ("htmlPubPr".equals(name)) {
			htmlPublishProperties = new HtmlPublishProperties();
			return htmlPublishProperties;
		} else if ("webPr".equals(name)) {
			webProperties = new WebProperties();
			return webProperties;
		} else if ("prnPr".equals(name)) {
			printProperties = new PrintProperties();
			return printProperties;
		} else if ("showPr".equals(name)) {
			showProperties = new ShowProperties();
			return showProperties;
		} else if ("clrMru".equals(name)) {
			// clrMru uses the shared ColorMru type from the drawing style package rather than a
			// class from this package.
			colorMru = new ColorMru();
			return colorMru;
		} else if ("extLst".equals(name)) {
			extensionList = new ExtensionList();
			return extensionList;
		}

		// Child names are compared exactly and case-sensitively against the six names above.
		throw new RuntimeException("Element 'CT_PresentationProperties' sholdn't have child element '" + name + "'!");
	}

}
