/*
 * Parses a fld element: its id and type attributes as raw text, plus optional rPr, pPr and t
 * children stored as nested nodes.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_TextField (fld: a field (slide number, date, ...) by id and type, with its run and paragraph properties and the text last shown)
 */
public final class TextField extends XmlElementNode {

	public String id;
	public String type;
	/**
	 * properties holds the run properties from rPr, and paragraphProperties holds pPr. Each is
	 * replaced if its element repeats.
	 */
	public TextCharacterProperties properties;
	public TextParagraphProperties paragraphProperties;
	public TextString text;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String value;
		if ((value = attrs.getValue("id")) != null) {
			id = value;
		}
		if ((value = attrs.getValue("type")) != null) {
			type = value;
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		if ("rPr".equals(localName)) {
			properties = new TextCharacterProperties();
			return properties;
		} else if ("pPr".equals(localName)) {
			paragraphProperties = new TextParagraphProperties();
			return paragraphProperties;
		} else if ("t".equals(localName)) {
			// The shown text is built up inside the TextString node. A null text field means no t
			// child was seen.
			text = new TextString();
			return text;
		}
		throw new RuntimeException("Element 'CT_TextField' sholdn't have child element '" + localName + "'!");
	}
}
