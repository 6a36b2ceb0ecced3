/*
 * Reads the uri, name and val attributes of an attribute element, each looked up in the
 * wordprocessingml main namespace, and accepts no child elements.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Attr extends XmlElementNode {
	
	public String uri;
	
	public String name;
	
	public String value;

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {

		// The lookup is namespaced, so an attribute written without that namespace is not found
		// and counts as missing.
		String uriValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "uri");
		if (uriValue != null) {
			this.uri = new String(uriValue);
		}
		String nameValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name");
		// Only uri may be absent; a missing name or val makes new String throw
		// NullPointerException.
		this.name = new String(nameValue);
		String valValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		this.value = new String(valValue);
	}

	@Override
	public final XmlElementNode createChild(String elementLocalName) {

		throw new RuntimeException("Element 'CT_Attr' sholdn't have child element '" + elementLocalName + "'!");
	}
}
