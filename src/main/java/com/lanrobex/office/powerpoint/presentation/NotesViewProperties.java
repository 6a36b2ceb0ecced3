/*
 * Reads no attributes and keeps a slide-view child (cSldViewPr, not cViewPr) and an extension
 * list; a repeated child overwrites the earlier node.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.ExtensionList;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class NotesViewProperties extends XmlElementNode {
	public CommonSlideViewProperties commonSlideViewProperties;
	public ExtensionList extensionList;

	public NotesViewProperties() {
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		if ("cSldViewPr".equals(localName)) {
			return this.commonSlideViewProperties = new CommonSlideViewProperties();
		}
		if ("extLst".equals(localName)) {
			return this.extensionList = new ExtensionList();
		}
		// Any other child throws a RuntimeException that ends parsing.
		throw new RuntimeException("Element 'CT_NotesViewProperties' sholdn't have child element '" + localName + "'!");
	}
}
