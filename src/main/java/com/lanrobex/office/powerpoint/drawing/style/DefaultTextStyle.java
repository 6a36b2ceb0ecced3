/*
 * Parses a text list style element. createChild builds a TextParagraphProperties for defPPr or for
 * one of lvl1pPr to lvl9pPr, stores it in the matching field and returns it for the parser to
 * fill; an extLst child becomes an ExtensionList. Fields for levels absent from the document stay
 * null, and no attributes are read.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_TextListStyle (lstStyle, defaultTextStyle, titleStyle, bodyStyle, otherStyle): the default
 * paragraph properties (lvl0, from defPPr) and those of the outline levels 1 to 9 (lvl1 to lvl9).
 * A repeated child replaces the earlier one.
 */
public final class DefaultTextStyle extends XmlElementNode {

	public TextParagraphProperties lvl0;
	public TextParagraphProperties lvl1;
	public TextParagraphProperties lvl2;
	public TextParagraphProperties lvl3;
	public TextParagraphProperties lvl4;
	public TextParagraphProperties lvl5;
	public TextParagraphProperties lvl6;
	public TextParagraphProperties lvl7;
	public TextParagraphProperties lvl8;
	public TextParagraphProperties lvl9;
	public ExtensionList extLst;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		XmlElementNode child;
		// Names are matched exactly and case-sensitively; a name such as lvl0pPr or lvl10pPr
		// matches nothing and throws below.
		if ("defPPr".equals(localName)) {
			// The chained assignment stores the new node in the field and in child at once, so the
			// node returned is the one the field holds.
			child = lvl0 = new TextParagraphProperties();
		} else if ("lvl1pPr".equals(localName)) {
			child = lvl1 = new TextParagraphProperties();
		} else if ("lvl2pPr".equals(localName)) {
			child = lvl2 = new TextParagraphProperties();
		} else if ("lvl3pPr".equals(localName)) {
			child = lvl3 = new TextParagraphProperties();
		} else if ("lvl4pPr".equals(localName)) {
			child = lvl4 = new TextParagraphProperties();
		} else if ("lvl5pPr".equals(localName)) {
			child = lvl5 = new TextParagraphProperties();
		} else if ("lvl6pPr".equals(localName)) {
			child = lvl6 = new TextParagraphProperties();
		} else if ("lvl7pPr".equals(localName)) {
			child = lvl7 = new TextParagraphProperties();
		} else if ("lvl8pPr".equals(localName)) {
			child = lvl8 = new TextParagraphProperties();
		} else if ("lvl9pPr".equals(localName)) {
			child = lvl9 = new TextParagraphProperties();
		} else if ("extLst".equals(localName)) {
			child = extLst = new ExtensionList();
		} else {
			throw new RuntimeException("Element 'CT_TextListStyle' sholdn't have child element '" + localName + "'!");
		}
		return child;
	}
}
