/*
 * Holds a language tag and two character sets read from attributes; the element allows no
 * children.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Kinsoku extends XmlElementNode {
	public String language;
	public String invalidStartChars;
	public String invalidEndChars;

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String lang = attributes.getValue("lang");
		// lang is optional and leaves language null when absent.
		if (lang != null) {
			language = new String(lang);
		}

		// Both character attributes are copied without a null check, so each must be present or
		// new String throws NullPointerException.
		String invalStChars = attributes.getValue("invalStChars");
		this.invalidStartChars = new String(invalStChars);

		String invalEndChars = attributes.getValue("invalEndChars");
		this.invalidEndChars = new String(invalEndChars);
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_Kinsoku' sholdn't have child element '" + localName + "'!");
	}
}
