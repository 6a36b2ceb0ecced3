/*
 * Reads only the xml:id attribute into xmlId, leaving it null when absent; the element accepts no
 * children, and findChild throws RuntimeException for any name.
 */
package com.lanrobex.office.powerpoint.ink;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Affine extends XmlElementNode {
	public String xmlId;
	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		String tmp;
		tmp = atts.getValue("http://www.w3.org/XML/1998/namespace", "id");
		if (tmp != null) {
			xmlId = new String(tmp);
		}
	}

	@Override
	public final XmlElementNode findChild(String namespaceURI, String localName) {
		throw new RuntimeException("Element 'AffineType' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		// createChild passes a null namespace to findChild, so it fails the same way.
		return findChild(null, localName);
	}
}
