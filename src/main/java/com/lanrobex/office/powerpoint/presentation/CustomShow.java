/*
 * Reads one custom show: the name and numeric id attributes, plus optional sldLst and extLst
 * children stored in their fields. Other children throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.ExtensionList;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class CustomShow extends XmlElementNode {
	public String name;
	public long id;
	public SlideRelationshipList slideList;
	public ExtensionList extensionList;

	public CustomShow() {
	}

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		String name = atts.getValue("name");
		// A missing name throws NullPointerException, and a missing or non-numeric id throws
		// NumberFormatException, so both attributes are required.
		this.name = new String(name);
		this.id = Long.parseLong(atts.getValue("id"));
		
	}

	@Override
	public final XmlElementNode createChild(final String localName) {
		if ("sldLst".equals(localName)) {
			slideList = new SlideRelationshipList();
			return slideList;
		}
		if ("extLst".equals(localName)) {
			extensionList = new ExtensionList();
			return extensionList;
		}
		throw new RuntimeException("Element 'CT_CustomShow' sholdn't have child element '" + localName + "'!");
	}
}
