/*
 * Keeps the val attribute of a date-mapping element as plain text, null when absent, and throws a
 * RuntimeException for any child element.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SdtDateMapping extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String temp;
		temp = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		if (temp != null) {
			value = new String(temp);
		}
	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException("Element 'CT_SdtDateMappingType' sholdn't have child element '" + name + "'!");
	}

	public String value;
}
