/*
 * Stores the single ctrlPr child from the math namespace. Any other child, or a ctrlPr from
 * another namespace, throws.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parsed m:limLowPr or m:limUppPr; both hold only the control properties.
 */
public final class LimitProperties extends XmlElementNode {
	public CtrlPr ctrlPr;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public final XmlElementNode findChild(String uri, String name) {
		if ("ctrlPr".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			// A second ctrlPr replaces the first.
			this.ctrlPr = new CtrlPr();
			return this.ctrlPr;
		}
		throw new RuntimeException("Element 'CT_LimPr' sholdn't have child element '" + name + "'!");
	}

	@Override
	public final XmlElementNode createChild(String childName) {
		// Creation by bare name reuses findChild with no namespace.
		return findChild(null, childName);
	}
}
