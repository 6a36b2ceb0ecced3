/*
 * Reads three optional language attributes, val, eastAsia and bidi, and forbids child elements.
 * Each is stored as text, or left null when absent.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Language extends XmlElementNode {
	
	public String value;
	
	public String eastAsia;
	
	public String bidi;

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {

		// None of these is required, unlike the val of the single-value Lang type. An element with
		// no attributes therefore parses to an object whose three fields are all null.
		String valValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		if (valValue != null) {
			this.value = new String(valValue);
		}
		String eastAsiaValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "eastAsia");
		if (eastAsiaValue != null) {
			this.eastAsia = new String(eastAsiaValue);
		}
		String bidiValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bidi");
		if (bidiValue != null) {
			this.bidi = new String(bidiValue);
		}
	}

	@Override
	public final XmlElementNode createChild(String elementLocalName) {

		throw new RuntimeException("Element 'CT_Language' sholdn't have child element '" + elementLocalName + "'!");
	}
}
