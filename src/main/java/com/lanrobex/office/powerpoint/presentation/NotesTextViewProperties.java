/*
 * Reads no attributes and keeps two optional children, the common view properties and an extension
 * list; each field stays null until its child appears.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.ExtensionList;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class NotesTextViewProperties extends XmlElementNode {
	public CommonViewProperties commonViewProperties;
	public ExtensionList extensionList;

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		if ("cViewPr".equals(localName)) {
			return this.commonViewProperties = new CommonViewProperties();
		}
		if ("extLst".equals(localName)) {
			return this.extensionList = new ExtensionList();
		}
		// Any other name, including cSldViewPr, is rejected here.
		throw new RuntimeException("Element 'CT_NotesTextViewProperties' sholdn't have child element '" + localName + "'!");
	}
}
