/*
 * Holds one latency number taken from the required value attribute; any child element raises a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.ink;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.math.BigDecimal;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Latency extends XmlElementNode
{
	public BigDecimal value;

	@Override
	public final void readAttributes(final Attributes attributes)
		throws SAXException
	{
		// The text passes through a double, so "1e3" is stored as 1000.0. A missing attribute
		// throws a NullPointerException and non-numeric text a NumberFormatException.
		value = BigDecimal.valueOf(Double.parseDouble(attributes.getValue("", "value")));
	}

	@Override
	public final XmlElementNode findChild(final String namespace, final String name)
	{
		throw new RuntimeException("Element 'LatencyType' sholdn't have child element '" + name + "'!");
	}

	@Override
	public final XmlElementNode createChild(String name)
	{
		return findChild(null, name);
	}
}
