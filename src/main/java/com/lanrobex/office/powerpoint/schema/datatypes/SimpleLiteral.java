/*
 * Collects a leaf element's text together with its xml:lang attribute; child elements make
 * createChild throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.schema.datatypes;

import com.lanrobex.office.powerpoint.xml.TextHandler;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SimpleLiteral extends XmlElementNode implements TextHandler {

	public String text;
	public String lang;

	@Override
	public void readAttributes(Attributes attrs) throws SAXException {
		// The lookup uses the XML namespace URI and local name, so it matches only when the parser
		// reports namespaces; without the attribute lang stays unchanged.
		String l = attrs.getValue(
				"http://www.w3.org/XML/1998/namespace", "lang");
		if (l != null) {
			lang = new String(l);
		}
	}

	@Override
	public XmlElementNode createChild(String tag) {
		throw new RuntimeException("Element 'SimpleLiteral' sholdn't have child element '"
				+ tag + "'!");
	}

	@Override
	public void setText(String text) {
		// Each call appends to earlier text, so split character chunks are joined.
		this.text = this.text == null ? text : this.text + text;
	}

}
