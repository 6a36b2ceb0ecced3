package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * br (Break)
 * This element specifies a break at the current location in the run content.
 */
public final class Break extends XmlElementNode {

	/**
	 * Break Type
	 */
	public String type;

	/**
	 * Location where text restarts after a text wrapping break
	 */
	public String clear;

	public Break() {

	}

	/**
	 * Reads the type and clear attributes in the WordprocessingML main namespace; an attribute
	 * that is absent leaves its field null, and no value is checked against a list of allowed
	 * ones.
	 */
	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String attrValue = null;


		attrValue = attributes.getValue(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type");
		if (attrValue != null) this.type = new String(attrValue);


		attrValue = attributes.getValue(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "clear");
		if (attrValue != null) this.clear = new String(attrValue);

	}

	/**
	 * A break holds no child elements, so any child tag fails the parse with a RuntimeException
	 * naming that tag.
	 */
	@Override
	public final XmlElementNode createChild(String tagName) {
		throw new RuntimeException("Element 'CT_Br' sholdn't have child element '" + tagName +"'!");
	}

}
