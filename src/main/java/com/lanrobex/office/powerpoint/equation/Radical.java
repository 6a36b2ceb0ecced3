/*
 * Models a radical: optional properties, a degree and a base, each set when the matching
 * math-namespace child is found. Every match builds a fresh node, assigns it to its field and
 * returns it, so the caller fills the same object the field points to. A repeated child replaces
 * the earlier node.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Radical extends XmlElementNode {
	public RadicalProperties radicalProperties;
	
	public OMathArg degree;
	
	public OMathArg base;
	
	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
	}

	/**
	 * The degree and the base both use OMathArg; only their local names, deg and e, tell them
	 * apart. Any other child throws.
	 */
	@Override
	public final XmlElementNode findChild(String uri, String localName) {
		if ("radPr".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			radicalProperties = new RadicalProperties();
			return radicalProperties;
		} else if ("deg".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			degree = new OMathArg();
			return degree;
		} else if ("e".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			base = new OMathArg();
			return base;
		} else {
			throw new RuntimeException("Element 'CT_Rad' sholdn't have child element '" + localName + "'!");
		}
	}

	/**
	 * createChild reuses the same dispatch, passing null in place of the namespace URI for
	 * safeEquals to compare.
	 */
	@Override
	public final XmlElementNode createChild(String localName) {
		return this.findChild(null, localName);
	}

}
