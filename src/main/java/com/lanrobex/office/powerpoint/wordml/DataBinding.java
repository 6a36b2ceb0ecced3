package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * dataBinding (XML Data Binding)
 * This element binds the content to an XPath location within a custom XML data store item.
 */

public final class DataBinding extends XmlElementNode {
	/**
	 * Prefix Mappings
	 */
	public String prefixMappings;

	/**
	 * XPath Data Binding
	 */
	public String xpath;

	/**
	 * Store Item Identifier
	 */
	public String storeItemId;

	public DataBinding () {

	}

	/**
	 * prefixMappings is optional and stays null when missing.
	 */
	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String attrValue = null;

		attrValue = attributes.getValue(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "prefixMappings");
		if (attrValue != null) this.prefixMappings = new String(attrValue);


		attrValue = attributes.getValue(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "xpath");
		// xpath and storeItemID are read without null checks, so a dataBinding missing either one
		// throws a NullPointerException.
		this.xpath = new String(attrValue);


		attrValue = attributes.getValue(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "storeItemID");
		// The attribute is matched as storeItemID with a capital D, and matching is
		// case-sensitive.
		this.storeItemId = new String(attrValue);
	}

	@Override
	public final XmlElementNode createChild(String tagName) {
		throw new RuntimeException("Element 'CT_DataBinding' sholdn't have child element '" + tagName +"'!");
	}
}
