/*
 * Builds an upper-limit structure from its limUppPr, e and lim children in the math namespace; the
 * element reads no attributes.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parsed m:limUpp: e is the base and lim the expression placed above it.
 */
public final class LimUpp extends XmlElementNode {
	public LimitProperties limitProperties;
	/**
	 * base and limit are both OMathArg nodes, told apart only by whether the element was e or lim.
	 */
	public OMathArg base;
	public OMathArg limit;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	/**
	 * Each child replaces any earlier one of the same kind.
	 */
	@Override
	public final XmlElementNode findChild(String uri, String name) {
		// Both the local name and the namespace must match. A right name in another namespace
		// falls through to the exception like any unknown child.
		if ("limUppPr".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			limitProperties = new LimitProperties();
			return limitProperties;
		}
		if ("e".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			base = new OMathArg();
			return base;
		}
		if ("lim".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			limit = new OMathArg();
			return limit;
		}
		throw new RuntimeException("Element 'CT_LimUpp' sholdn't have child element '" + name + "'!");
	}

	@Override
	public final XmlElementNode createChild(String childName) {
		// Creation by bare name runs the same checks with no namespace.
		return findChild(null, childName);
	}
}
