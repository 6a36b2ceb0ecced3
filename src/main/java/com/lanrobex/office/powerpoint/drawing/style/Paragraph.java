/*
 * Builds a text paragraph from its children. pPr and endParaRPr fill single fields, while runs,
 * breaks, fields and equations are appended to one list so their order in the document is kept.
 * Any other child throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.equation.TextMath;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_TextParagraph (p): the paragraph properties, then the runs, line breaks and fields in
 * document order, then the properties of the paragraph end mark.
 */
public final class Paragraph extends XmlElementNode {

	public TextParagraphProperties properties;
	/** RegularTextRun, TextLineBreak and TextField nodes in document order. */
	public List<XmlElementNode> runs = new ArrayList<XmlElementNode>();
	public TextCharacterProperties endProperties;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		XmlElementNode child;
		if ("pPr".equals(localName)) {
			// The chained assignment stores the node in its field and also returns it; a second
			// pPr replaces the first.
			child = properties = new TextParagraphProperties();
		} else if ("r".equals(localName)) {
			child = new RegularTextRun();
			runs.add(child);
		} else if ("br".equals(localName)) {
			child = new TextLineBreak();
			runs.add(child);
		} else if ("fld".equals(localName)) {
			child = new TextField();
			runs.add(child);
		} else if ("m".equals(localName)) {
			// a14:m, an equation
			child = new TextMath();
			// Equations join the same list, so code walking runs also meets TextMath nodes beside
			// the three kinds named on the field.
			runs.add(child);
		} else if ("endParaRPr".equals(localName)) {
			child = endProperties = new TextCharacterProperties();
		} else {
			throw new RuntimeException("Element 'CT_TextParagraph' sholdn't have child element '" + localName + "'!");
		}
		return child;
	}
}
