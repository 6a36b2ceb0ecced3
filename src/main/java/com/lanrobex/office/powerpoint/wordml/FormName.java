/*
 * Reads the optional val attribute of a form field name element into value and refuses children.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Form Field Name
 * 	This element specifies the name of the current form field.
 */
public final class FormName extends XmlElementNode {

	/**
	 * Name
	 */
	public String value;

	public FormName() {

	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String attrValue = null;


		attrValue = attributes.getValue(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		// When val is absent, getValue returns null and value keeps its prior state, which is null
		// for a new instance.
		if (attrValue != null) this.value = new String(attrValue);

	}

	@Override
	public final XmlElementNode createChild(String tagName) {
		// Any child tag is an error.
		throw new RuntimeException("Element 'CT_FFName' sholdn't have child element '" + tagName +"'!");
	}

}
