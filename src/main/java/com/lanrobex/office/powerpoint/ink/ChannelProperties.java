/*
 * Gathers channelProperty children into a list in the order findChild is called; the element reads
 * no attributes, and any child other than an InkML channelProperty throws RuntimeException.
 */
package com.lanrobex.office.powerpoint.ink;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ChannelProperties extends XmlElementNode {
	/**
	 * Starts empty, so an element with no children leaves an empty list rather than null.
	 */
	public List<ChannelProperty> channelProperties = new ArrayList<ChannelProperty>();

	/**
	 * The body is empty, so any attribute on the element is ignored.
	 */
	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public final XmlElementNode findChild(String namespaceURI, String localName) {
		if ("channelProperty".equals(localName) && safeEquals("http://www.w3.org/2003/InkML", namespaceURI)) {
			ChannelProperty x = new ChannelProperty();
			channelProperties.add(x);
			return x;
		}
		throw new RuntimeException("Element 'ChannelPropertiesType' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		return findChild(null, localName);
	}
}
