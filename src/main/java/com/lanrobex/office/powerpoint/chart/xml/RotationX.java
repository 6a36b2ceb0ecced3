/*
 * Reads an integer rotation from the val attribute, leaving 0 when it is absent; no child elements
 * are accepted.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class RotationX extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String v;
		if ((v = attributes.getValue("", "val")) != null) {
			// A value that is not a decimal int, such as "1.5" or "abc", makes Integer.parseInt
			// throw NumberFormatException.
			value = Integer.parseInt(v);
		}
	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException("Element 'CT_RotX' sholdn't have child element '" + name + "'!");
	}

	public int value = 0;

}
