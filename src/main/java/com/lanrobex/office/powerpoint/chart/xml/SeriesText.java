/*
 * Models a series name given either as a string reference or as a literal value in a v child;
 * createChild fills whichever appears and throws on any other name.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SeriesText extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		if ("strRef".equals(name)) {
			strRef = new StringReference();
			return strRef;
		} else if ("v".equals(name)) {
			// If both children appear, both fields are set; nothing here enforces a single one.
			value = new XString();
			return value;
		} else {
			throw new RuntimeException("Element 'CT_SerTx' sholdn't have child element '" + name + "'!");
		}
	}

	public StringReference strRef;
	public XString value;

}
