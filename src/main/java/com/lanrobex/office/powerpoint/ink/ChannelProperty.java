/*
 * Records one property of a channel: the channel reference, name and a decimal value are all read
 * without null checks, while units is optional; no children are allowed.
 */
package com.lanrobex.office.powerpoint.ink;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.math.BigDecimal;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ChannelProperty extends XmlElementNode {
	public String channel;
	public String name;
	public java.math.BigDecimal value;
	public String units;
	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		String tmp;
		tmp = atts.getValue("", "channel");
		channel = new String(tmp);
		tmp = atts.getValue("", "name");
		name = new String(tmp);
		tmp = atts.getValue("", "value");
		// A missing value throws NullPointerException from parseDouble, and non-numeric text
		// throws NumberFormatException; "0.5" becomes BigDecimal 0.5 through its double form.
		value = BigDecimal.valueOf(Double.parseDouble(tmp));
		tmp = atts.getValue("", "units");
		if (tmp != null) {
			units = new String(tmp);
		}
	}

	@Override
	public final XmlElementNode findChild(String namespaceURI, String localName) {
		throw new RuntimeException("Element 'channelPropertyType' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		return findChild(null, localName);
	}
}
