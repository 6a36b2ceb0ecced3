/*
 * Models a prescript structure with properties, a subscript, a superscript and a base, all read
 * from math-namespace children. findChild creates one node for each recognised child, keeps it in
 * a field and returns it for filling. The three arguments share the OMathArg type, so only the
 * local name (sub, sup or e) decides which field gets the node.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class PreSubSuperscript extends XmlElementNode {
	public PreSubSuperscriptProperties preProperties;
	
	public OMathArg subscript;
	
	public OMathArg superscript;
	
	public OMathArg base;
	
	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
	}

	@Override
	public final XmlElementNode findChild(String uri, String localName) {
		if ("sPrePr".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			preProperties = new PreSubSuperscriptProperties();
			return preProperties;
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
		} else if ("e".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			base = new OMathArg();
			return base;
		} else {
			// Any child that matches none of the four branches is rejected with a RuntimeException
			// naming its local name.
			throw new RuntimeException("Element 'CT_SPre' sholdn't have child element '" + localName + "'!");
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		return this.findChild(null, localName);
	}

}
