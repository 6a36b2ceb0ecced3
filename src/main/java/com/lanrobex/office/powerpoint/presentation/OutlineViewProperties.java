/*
 * Groups outline view settings: a common view node, the list of outline slides and an extension
 * list. Each is created only when its child name appears, so a field stays null when its child is
 * missing.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.ExtensionList;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class OutlineViewProperties extends XmlElementNode {
	public CommonViewProperties commonViewProperties;
	public OutlineViewSlideList slideList;
	public ExtensionList extensionList;

	public OutlineViewProperties() {
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		if ("cViewPr".equals(localName)) {
			return this.commonViewProperties = new CommonViewProperties();
		}
		if ("sldLst".equals(localName)) {
			// The slide list collects its own entries in order; this class keeps only the list
			// node.
			return this.slideList = new OutlineViewSlideList();
		}
		if ("extLst".equals(localName)) {
			return this.extensionList = new ExtensionList();
		}
		throw new RuntimeException("Element 'CT_OutlineViewProperties' sholdn't have child element '" + localName + "'!");
	}
}
