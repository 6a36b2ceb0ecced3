/*
 * Collects the character text of a string element through setText; it has no attributes and
 * rejects child elements.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.TextHandler;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class XString extends XmlElementNode implements TextHandler {

	public String text;

	public XString() {
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localname) {
		throw new RuntimeException("Element 'ST_XstringType' sholdn't have child element '" + localname + "'!");
	}

	@Override
	public final void setText(String text) {
		// Text is appended rather than replaced, so several calls build one string: "ab" then "cd"
		// gives "abcd". The null check stores the first piece directly, so text stays null if
		// setText is never called.
		this.text = this.text != null ? this.text + text : text;
	}

}
