package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 	This element allows for the specification of custom XML attributes to be used in conjunction with the current custom XML markup and associated content.
 */
public final class CustomXmlProperties extends XmlElementNode {

	/**
	 * The Element ID referenced in Schema for Validation
	 */
	public StringValue placeholder;

	/**
	 * Additional Custom XML Attributes
	 */
	public List<Attr> attributes = new ArrayList<Attr>();

	public CustomXmlProperties() {

	}

	/**
	 * This element has no attributes of its own; custom attributes arrive as attr child elements.
	 */
	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		//没有属性

	}

	/**
	 * A second placeholder child replaces the earlier one, whereas every attr child is appended to
	 * attributes in document order.
	 */
	@Override
	public final XmlElementNode createChild(String tagName) {
		XmlElementNode child;

		if ("placeholder".equals(tagName)) {

			this.placeholder = new StringValue();
			child = placeholder;

		} else if ("attr".equals(tagName)) {

			Attr element = new Attr();
			this.attributes.add(element);
			child = element;

		} else {
			// Any other tag is rejected, which stops the parse.
			throw new RuntimeException("Element 'CT_CustomXmlPr' sholdn't have child element '" + tagName +"'!");
		}

		return child;
	}

}
