package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * eastAsianLayout (East Asian Typography Setting)
 * This element manages the typography settings for how to properly display the text contents of the current run.
 */
public final class EastAsianLayout extends XmlElementNode {

	/**
	 * Two-Lines-in-One Identifier
	 */
	public BigInteger id;

	/**
	 * Combine Text Lines Together
	 */
	public String combine;

	/**
	 * Enclose Combined Text in Brackets
	 */
	public String combineBrackets;

	/**
	 * Display Run Vertically
	 */
	public String vert;

	/**
	 * Compress Vertical Text
	 */
	public String vertCompress;

	public EastAsianLayout() {

	}

	/**
	 * Every attribute is optional, and one that is absent leaves its field null.
	 */
	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String attrValue = null;


		attrValue = attributes.getValue(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
		// id is parsed through a long, so a value that is not numeric or does not fit 64 bits
		// throws NumberFormatException instead of being skipped.
		if (attrValue != null) this.id = BigInteger.valueOf(Long.parseLong(attrValue));


		attrValue = attributes.getValue(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "combine");
		// combine, combineBrackets, vert and vertCompress are kept as raw strings and are not
		// converted to booleans or enums.
		if (attrValue != null) this.combine = new String(attrValue);


		attrValue = attributes.getValue(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "combineBrackets");
		if (attrValue != null) this.combineBrackets = new String(attrValue);


		attrValue = attributes.getValue(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "vert");
		if (attrValue != null) this.vert = new String(attrValue);


		attrValue = attributes.getValue(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "vertCompress");
		if (attrValue != null) this.vertCompress = new String(attrValue);

	}

	/**
	 * This element has no children.
	 */
	@Override
	public final XmlElementNode createChild(String tagName) {
		throw new RuntimeException("Element 'CT_EastAsianLayout' sholdn't have child element '" + tagName +"'!");
	}

}
