/*
 * Models a base with a superscript and optional properties, read from math-namespace children.
 * findChild maps sSupPr, e and sup to their fields, creating and returning a fresh node each time,
 * so a repeated child replaces the earlier one.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Superscript extends XmlElementNode {
	public SuperscriptPr superscriptProperties;
	
	public OMathArg base;
	
	public OMathArg superscript;
	
	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
	}

	@Override
	public final XmlElementNode findChild(String uri, String localName) {
		if ("sSupPr".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			superscriptProperties = new SuperscriptPr();
			return superscriptProperties;
		} else if ("e".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			base = new OMathArg();
			return base;
		} else if ("sup".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			superscript = new OMathArg();
			return superscript;
		} else {
			// Unlike SubSuperscript and Subscript, this class does not accept sub; it and every
			// other unknown child throw a RuntimeException.
			throw new RuntimeException("Element 'CT_SSup' sholdn't have child element '" + localName + "'!");
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		return this.findChild(null, localName);
	}

}
