package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * em (Emphasis Mark)
 * This element specifies the emphasis marking which shall be applied to the contents of this run.
 */
public final class Em extends XmlElementNode {

	/**
	 * Emphasis mark type
	 */
	public String value;

	public Em() {

	}

	/**
	 * val is required here.
	 */
	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String attrValue = null;


		attrValue = attributes.getValue(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		// No null check is made, so an em without val throws a NullPointerException.
		this.value = new String(attrValue);

	}

	@Override
	public final XmlElementNode createChild(String tagName) {
		throw new RuntimeException("Element 'CT_Em' sholdn't have child element '" + tagName +"'!");
	}

}
