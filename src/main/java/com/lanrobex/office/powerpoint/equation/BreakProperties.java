/*
 * Reads the alnAt attribute of a manual break in an equation. The element has no children, so both
 * child lookups throw.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parsed m:brk, a manual line break in an equation; alnAt is the operator the next line aligns at
 * (1-based), or 0 when the attribute is absent.
 */
public final class BreakProperties extends XmlElementNode {
	public int alnAt;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		// Looked up by namespace URI and local name, so an alnAt attribute outside the math
		// namespace is not seen and alnAt stays 0.
		String value = attrs.getValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "alnAt");
		if (value != null) {
			this.alnAt = Integer.parseInt(value);
		}
	}

	@Override
	public final XmlElementNode findChild(String uri, String name) {
		throw new RuntimeException("Element 'CT_ManualBreak' sholdn't have child element '" + name + "'!");
	}

	@Override
	public final XmlElementNode createChild(String childName) {
		// Delegates with a null namespace and ends in the same exception.
		return findChild(null, childName);
	}
}
