/*
 * Reads the second pie size from the val attribute into a long and rejects any child element.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SecondPieSize extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String v;
		if ((v = attributes.getValue("", "val")) != null) {
			value = Long.parseLong(v);
		}
	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException("Element 'CT_SecondPieSize' sholdn't have child element '" + name + "'!");
	}

	/**
	 * Defaults to 75 when val is absent; a non-numeric val makes Long.parseLong throw
	 * NumberFormatException.
	 */
	public long value = 75;

}
