package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * ddList (Drop-Down List Form Field Data)
 * This element specifies that the current form field shall be represented as a drop-down list within the document interface.
 */
public final class FormDropDownList extends XmlElementNode {

	/**
	 * Selected List Entry
	 */
	public DecimalNumber result;

	/**
	 * Default List Entry
	 */
	public DecimalNumber defaultValue;

	/**
	 * List Entry
	 */
	public List<StringValue> listEntries = new ArrayList<StringValue>();

	public FormDropDownList() {

	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		//没有属性

	}

	/**
	 * result and default keep only their last occurrence, while listEntry children are appended in
	 * document order.
	 */
	@Override
	public final XmlElementNode createChild(String tagName) {
		XmlElementNode child;

		if ("result".equals(tagName)) {

			this.result = new DecimalNumber();
			child = result;

		} else if ("default".equals(tagName)) {

			// The default tag maps to defaultValue because default is a reserved word.
			this.defaultValue = new DecimalNumber();
			child = defaultValue;

		} else if ("listEntry".equals(tagName)) {

			StringValue element = new StringValue();
			this.listEntries.add(element);
			child = element;

		} else {
			// Unknown children abort the parse with a RuntimeException.
			throw new RuntimeException("Element 'CT_FFDDList' sholdn't have child element '" + tagName +"'!");
		}

		return child;
	}

}
