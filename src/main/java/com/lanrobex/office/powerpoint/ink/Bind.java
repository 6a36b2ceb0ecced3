/*
 * Stores four optional text attributes, source, target, column and variable, each left null when
 * absent, on an element that allows no children; findChild throws for every name and createChild
 * reaches it with a null namespace.
 */
package com.lanrobex.office.powerpoint.ink;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Bind extends XmlElementNode {
	public String source;
	public String target;
	public String column;
	public String variable;
	/**
	 * Each attribute is looked up by its bare name with an empty namespace URI, so prefixed
	 * attributes are not matched.
	 */
	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		String tmp;
		tmp = atts.getValue("", "source");
		if (tmp != null) {
			source = new String(tmp);
		}
		tmp = atts.getValue("", "target");
		if (tmp != null) {
			target = new String(tmp);
		}
		tmp = atts.getValue("", "column");
		if (tmp != null) {
			column = new String(tmp);
		}
		tmp = atts.getValue("", "variable");
		if (tmp != null) {
			variable = new String(tmp);
		}
	}

	@Override
	public final XmlElementNode findChild(String namespaceURI, String localName) {
		throw new RuntimeException("Element 'BindType' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		return findChild(null, localName);
	}
}
