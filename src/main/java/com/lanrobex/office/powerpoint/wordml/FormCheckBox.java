package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * checkBox (Checkbox Form Field Data)
 * This element specifies that the current form field shall be represented as a checkbox within the document interface.
 */
public final class FormCheckBox extends XmlElementNode {

	/**
	 * Default Check Box Size
	 */
	public HpsMeasure size;

	/**
	 * Automatically Determine Checkbox Size
	 */
	public OnOff sizeAuto;

	/**
	 * Default Checkbox Value
	 */
	public OnOff defaultValue;

	/**
	 * Checkbox Value
	 */
	public OnOff checked;

	public FormCheckBox() {

	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		//没有属性

	}

	/**
	 * Each child occurs once: a repeated tag replaces the earlier object rather than adding to it.
	 */
	@Override
	public final XmlElementNode createChild(String tagName) {
		XmlElementNode child;

		if ("size".equals(tagName)) {

			this.size = new HpsMeasure();
			child = size;

		} else if ("sizeAuto".equals(tagName)) {

			this.sizeAuto = new OnOff();
			child =  sizeAuto;

		} else if ("default".equals(tagName)) {

			// The XML tag default is stored in defaultValue because default is a Java keyword.
			this.defaultValue = new OnOff();
			child =  defaultValue;

		} else if ("checked".equals(tagName)) {

			this.checked = new OnOff();
			child =  checked;

		} else {
			// Any tag outside size, sizeAuto, default and checked aborts the parse.
			throw new RuntimeException("Element 'CT_FFCheckBox' sholdn't have child element '" + tagName +"'!");
		}

		return child;
	}

}
