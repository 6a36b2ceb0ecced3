/*
 * Builds a text run from its rPr and t children, storing each in its field and returning it;
 * either stays null when absent, and other children throw.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_RegularTextRun (r: a run of text with its run properties)
 */
public final class RegularTextRun extends XmlElementNode {

	public TextCharacterProperties properties;
	public TextString text;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		if ("rPr".equals(localName)) {
			properties = new TextCharacterProperties();
			return properties;
		} else if ("t".equals(localName)) {
			text = new TextString();
			return text;
		}
		throw new RuntimeException("Element 'CT_RegularTextRun' sholdn't have child element '" + localName + "'!");
	}
}
