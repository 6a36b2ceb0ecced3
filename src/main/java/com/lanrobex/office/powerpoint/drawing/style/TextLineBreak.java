/*
 * Represents a br element, whose only content is an optional rPr child giving the run properties
 * of the break; it reads no attributes.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_TextLineBreak (br: a line break with its run properties)
 */
public final class TextLineBreak extends XmlElementNode {

	public TextCharacterProperties properties;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		if ("rPr".equals(localName)) {
			properties = new TextCharacterProperties();
			return properties;
		}
		// Any other child throws, so properties is either null or the last rPr seen.
		throw new RuntimeException("Element 'CT_TextLineBreak' sholdn't have child element '" + localName + "'!");
	}
}
