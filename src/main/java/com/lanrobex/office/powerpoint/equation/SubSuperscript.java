/*
 * Models a base carrying both a subscript and a superscript, plus an optional properties element,
 * built from math-namespace children. Each match in findChild creates the node, records it in its
 * field and hands it back so the caller can fill it in. Fields for absent children stay null, so
 * readers must check them.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SubSuperscript extends XmlElementNode {
	public SubSuperscriptProperties subSuperscriptProperties;
	
	public OMathArg base;
	
	public OMathArg subscript;
	
	public OMathArg superscript;
	
	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
	}

	/**
	 * The base and both scripts all use OMathArg and are told apart only by local name. A
	 * repeat overwrites the earlier one, and unknown children throw.
	 */
	@Override
	public final XmlElementNode findChild(String uri, String localName) {
		if ("sSubSupPr".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			subSuperscriptProperties = new SubSuperscriptProperties();
			return subSuperscriptProperties;
		} else if ("e".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			base = new OMathArg();
			return base;
		} else if ("sub".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			subscript = new OMathArg();
			return subscript;
		} else if ("sup".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			superscript = new OMathArg();
			return superscript;
		} else {
			throw new RuntimeException("Element 'CT_SSubSup' sholdn't have child element '" + localName + "'!");
		}
	}

	/**
	 * createChild passes null to findChild, leaving each match to how safeEquals compares null
	 * with the math namespace URI.
	 */
	@Override
	public final XmlElementNode createChild(String localName) {
		return this.findChild(null, localName);
	}

}
