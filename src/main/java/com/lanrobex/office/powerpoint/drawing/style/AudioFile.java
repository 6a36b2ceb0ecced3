/*
 * Holds the link attribute, taken from the relationships namespace, and an optional extension list
 * child of an audio file element.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class AudioFile extends XmlElementNode {
	public String link;
	public ExtensionList extLst;

	@Override
	public XmlElementNode createChild(String localName) {
		if ("extLst".equals(localName)) {
			extLst = new ExtensionList();
			return extLst;
		} else {
			throw new RuntimeException("Element 'CT_AudioFile' sholdn't have child element '" + localName + "'!");
		}
	}

	@Override
	public void readAttributes(Attributes attributes) throws SAXException {
		String value;
		// The lookup uses namespace URI plus local name, so a link attribute in any other
		// namespace is not matched. When it is missing, new String(null) throws
		// NullPointerException.
		value = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "link");
		link = new String(value);
	}
}
