/*
 * Reads one list entry: its displayText and value attributes as separate strings. No child
 * elements are allowed.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SdtListItem extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String temp;
		temp = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "displayText");
		// Each attribute is optional on its own, so an item may have a value with a null
		// displayText, or the reverse.
		if (temp != null) {
			displayText = new String(temp);
		}
		temp = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "value");
		if (temp != null) {
			value = new String(temp);
		}
	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException("Element 'CT_SdtListItem' sholdn't have child element '" + name + "'!");
	}

	public String displayText;
	public String value;
}
