/*
 * Holds the attributes of a WordprocessingML color element read during SAX parsing. readAttributes
 * fills the four fields from the main namespace. createChild throws on any nested element, so the
 * element must have no children.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * color (Run Content Color)
 * 	This element specifies the color which shall be used to display the contents of the run in the document.
 */
public final class Color extends XmlElementNode {

	/**
	 * Color value
	 */
	public String value;

	/**
	 * Theme Color
	 */
	public String themeColor;

	/**
	 * Optional Lighter Color to display
	 */
	public byte[] themeTint;

	/**
	 * Optional Darker Color to display
	 */
	public byte[] themeShade;

	/**
	 * All fields stay null until readAttributes runs.
	 */
	public Color() {
	}

	/**
	 * Reads the four color attributes from the WordprocessingML main namespace; every one except
	 * val may be absent and then leaves its field null.
	 */
	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String attrValue = null;


		attrValue = attributes.getValue(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		// Unlike the other attributes, val is not null-checked, so an element without it makes new
		// String throw a NullPointerException.
		this.value = new String(attrValue);


		attrValue = attributes.getValue(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeColor");
		if (attrValue != null) this.themeColor = new String(attrValue);


		attrValue = attributes.getValue(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeTint");
		// Tint and shade keep the attribute text as bytes in the platform default charset; they
		// are not parsed into numbers.
		if (attrValue != null) this.themeTint = new String(attrValue).getBytes();


		attrValue = attributes.getValue(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeShade");
		if (attrValue != null) this.themeShade = new String(attrValue).getBytes();

	}

	@Override
	public final XmlElementNode createChild(String tagName) {
		// Any child element stops parsing with an unchecked exception that names the tag.
		throw new RuntimeException("Element 'CT_Color' sholdn't have child element '" + tagName +"'!");
	}

}
