package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * textInput (Text Box Form Field Data)
 * This element specifies that the current form field shall be represented as a text box within the document interface.
 */
public final class FormTextInput extends XmlElementNode {

	/**
	 * Text Box Input Type
	 */
	public FfTextType type;

	/**
	 * Default Text Box String
	 */
	public StringValue defaultValue;

	/**
	 * Maximum Number of Characters
	 */
	public DecimalNumber maxLength;

	/**
	 * Text Box Format String
	 */
	public StringValue format;

	public FormTextInput() {

	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		//没有属性
	}

	/**
	 * Each child kind is held singly, so a repeated tag overwrites the earlier one.
	 */
	@Override
	public final XmlElementNode createChild(String tagName) {
		XmlElementNode child;

		if ("type".equals(tagName)) {

			this.type = new FfTextType();
			child = type;

		} else if ("default".equals(tagName)) {

			// The XML tag default is stored in defaultValue because default is a Java keyword.
			this.defaultValue = new StringValue();
			child = defaultValue;

		} else if ("maxLength".equals(tagName)) {

			this.maxLength = new DecimalNumber();
			child = maxLength;

		} else if ("format".equals(tagName)) {

			this.format = new StringValue();
			child = format;

		} else {
			// Any unlisted child tag aborts the parse with a RuntimeException.
			throw new RuntimeException("Element 'CT_FFTextInput' sholdn't have child element '" + tagName +"'!");
		}

		return child;
	}

}
