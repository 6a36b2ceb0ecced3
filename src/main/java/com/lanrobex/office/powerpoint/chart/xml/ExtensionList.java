/*
 * Gathers ext children into a list of Ext nodes in document order. It reads no attributes, and any
 * other child name throws RuntimeException.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ExtensionList extends XmlElementNode {
	@Override
	public final void readAttributes(final Attributes atts) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(final String ns) {
		if ("ext".equals(ns)) {
			final Ext node = new Ext();
			this.extensions.add(node);
			return node;
		}
		throw new RuntimeException("Element 'CT_ExtensionList' sholdn't have child element '" + ns + "'!");
	}

	/**
	 * Never null, and empty when the element has no ext children.
	 */
	public List<Ext> extensions = new ArrayList<Ext>();

}
