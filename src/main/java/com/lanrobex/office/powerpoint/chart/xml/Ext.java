/*
 * Holds one Ext entry: the optional uri attribute and its children as generic XmlElement nodes.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElement;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Ext extends XmlElementNode {
	@Override
	public final void readAttributes(final Attributes atts) throws SAXException {
		final String val = atts.getValue("", "uri");
		if (val != null) {
			this.uri = new String(val);
		}
	}

	@Override
	public final XmlElementNode createChild(final String ns) {
		// Unlike the typed nodes, this accepts any child name, and each child gets a new
		// XmlElement appended to children in document order.
		final XmlElement node = new XmlElement();
		this.children.add(node);
		return node;
	}

	public String uri ;
	public List<XmlElement> children= new ArrayList<XmlElement>();

}
