/*
 * Collects the math run settings (literal, normal text, script, style, break and alignment) from
 * math-namespace children. findChild creates a node for each recognised child, stores it in its
 * field and returns it. A field stays null when its child never appears, and a repeated child
 * overwrites the earlier node.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class RunProperties extends XmlElementNode {
	/**
	 * literal, normalText and alignment all use MathStyleProperty, so only the field they land in,
	 * chosen by the local names lit, nor and aln, tells them apart.
	 */
	public MathStyleProperty literal;
	
	public MathStyleProperty normalText;
	
	public Script script;
	
	public Style style;
	
	public BreakProperties lineBreak;
	
	public MathStyleProperty alignment;
	
	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
	}

	@Override
	public final XmlElementNode findChild(String uri, String localName) {
		if ("lit".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			literal = new MathStyleProperty();
			return literal;
		} else if ("nor".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			normalText = new MathStyleProperty();
			return normalText;
		} else if ("scr".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			script = new Script();
			return script;
		} else if ("sty".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			style = new Style();
			return style;
		} else if ("brk".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			lineBreak = new BreakProperties();
			return lineBreak;
		} else if ("aln".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			alignment = new MathStyleProperty();
			return alignment;
		} else {
			// Any child that matches none of the six branches throws a RuntimeException naming its
			// local name.
			throw new RuntimeException("Element 'CT_RPR' sholdn't have child element '" + localName + "'!");
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		return this.findChild(null, localName);
	}

}
