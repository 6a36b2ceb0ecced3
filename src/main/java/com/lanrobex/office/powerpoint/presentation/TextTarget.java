/*
 * Reads a text target with no attributes: a charRg child fills charRange and a pRg child fills
 * paragraphRange, both read as SlideRangeList.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reader for the CT_TLTextTargetElement element.
 */
public final class TextTarget extends XmlElementNode {

	public SlideRangeList charRange;
	public SlideRangeList paragraphRange;

	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
	}

	// Elements:

	@Override
	public final XmlElementNode createChild(String elementName) {
		// Both children can be stored, since neither branch clears the other field; a repeat of
		// either keeps only the last one read.
		if ("charRg".equals(elementName)) {
			this.charRange = new SlideRangeList();
			return this.charRange;
		} else if ("pRg".equals(elementName)) {
			this.paragraphRange = new SlideRangeList();
			return this.paragraphRange;
		} else {
			throw new RuntimeException("Element 'CT_TLTextTargetElement' sholdn't have child element '" + elementName
					+ "'!");
		}
	}
}
