/*
 * Models a base with a subscript and optional properties, read from math-namespace children.
 * findChild builds the node for sSubPr, e or sub, assigns it to its field and returns it. Because
 * e and sub both yield OMathArg, the local name alone decides between base and subscript.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Subscript extends XmlElementNode {
	public SubscriptProperties subScriptProperties;
	
	public OMathArg base;
	
	public OMathArg subscript;
	
	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
	}

	@Override
	public final XmlElementNode findChild(String uri, String localName) {
		if ("sSubPr".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			subScriptProperties = new SubscriptProperties();
			return subScriptProperties;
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
		} else {
			// Other children, such as sup, are rejected with a RuntimeException naming the local
			// name.
			throw new RuntimeException("Element 'CT_SSub' sholdn't have child element '" + localName + "'!");
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		return this.findChild(null, localName);
	}

}
