package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Form Field Help Text
 * 	This element specifies the help text to be displayed in relation to the currently focused form field within the user interface.
 */
public final class FormHelpText extends XmlElementNode {

	/**
	 * Help Text Type
	 */
	public String type;

	/**
	 * Help Text String
	 */

	public String value;

	public FormHelpText() {

	}

	/**
	 * type and val are both optional, and each absent attribute leaves its field null.
	 */
	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String attrValue = null;


		attrValue = attributes.getValue(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type");
		if (attrValue != null) this.type = new String(attrValue);


		attrValue = attributes.getValue(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		if (attrValue != null) this.value = new String(attrValue);

	}

	/**
	 * Help text has no child elements; any child tag throws.
	 */
	@Override
	public final XmlElementNode createChild(String tagName) {
		throw new RuntimeException("Element 'CT_FFHelpText' sholdn't have child element '" + tagName +"'!");
	}

}
