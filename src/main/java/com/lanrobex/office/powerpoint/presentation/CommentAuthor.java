/*
 * Holds one comment author read from XML: readAttributes parses the numeric id, lastIdx and clrIdx
 * attributes and copies name and initials, and createChild accepts only an extLst child. All five
 * attributes are required: a missing numeric one makes Long.parseLong throw NumberFormatException,
 * and a missing string one makes the String constructor throw NullPointerException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.ExtensionList;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class CommentAuthor extends XmlElementNode {
	public long id;
	public String name;
	public String initials;
	public long lastIndex;
	public long colorIndex;
	public ExtensionList extensionList;

	public CommentAuthor() {
	}

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		id = Long.parseLong(atts.getValue("id"));
		String name = atts.getValue("name");
		this.name = new String(name);
		String initials = atts.getValue("initials");
		this.initials = new String(initials);
		lastIndex = Long.parseLong(atts.getValue("lastIdx"));
		colorIndex = Long.parseLong(atts.getValue("clrIdx"));
		
	}

	@Override
	public final XmlElementNode createChild(final String localName) {
		// A second extLst replaces the first one, and any other child name throws.
		if ("extLst".equals(localName)) {
			extensionList = new ExtensionList();
			return extensionList;
		}
		throw new RuntimeException("Element 'CT_CommentAuthor' sholdn't have child element '" + localName + "'!");
	}
}
