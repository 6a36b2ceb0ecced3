/*
 * Reads one grid column: a required width w, parsed as a long, and an optional extension list
 * child.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TableCol extends XmlElementNode {
	public long width;
	public ExtensionList extensionList;
	
	
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		// A missing w passes null to Long.parseLong, which throws NumberFormatException. A value
		// of "914400" becomes 914400.
		width = Long.parseLong(attrs.getValue("w"));
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		if("extLst".equals(localName)) {
			return extensionList = new ExtensionList();
		} else {
			throw new RuntimeException("Element 'CT_TableCol' sholdn't have child element '" + localName + "'!");
		}
	}
}
