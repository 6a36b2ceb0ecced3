/*
 * Keeps the multiLine attribute of a text-control setting as raw, unparsed text, and rejects every
 * child element.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SdtText extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String temp;
		temp = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "multiLine");
		// Without the attribute, multiLine stays null.
		if (temp != null) {
			multiLine = new String(temp);
		}
	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException("Element 'CT_SdtText' sholdn't have child element '" + name + "'!");
	}

	public String multiLine;
}
