/*
 * Holds the two parts of an accent read from math-namespace children: its properties and its base
 * argument. findChild matches each child by local name plus namespace, creates a fresh node,
 * stores it in the matching field and returns that same object. createChild runs the same dispatch
 * with a null namespace.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Accent extends XmlElementNode {
	public AccentPr accentProperties;
	
	public OMathArg base;
	
	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
	}

	@Override
	public final XmlElementNode findChild(String uri, String localName) {
		if ("accPr".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			accentProperties = new AccentPr();
			return accentProperties;
		} else if ("e".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			base = new OMathArg();
			return base;
		} else {
			throw new RuntimeException("Element 'CT_Acc' sholdn't have child element '" + localName + "'!");
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		return this.findChild(null, localName);
	}

}
