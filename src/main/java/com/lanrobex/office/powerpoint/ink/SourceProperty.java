/*
 * Holds one named numeric device property with optional units, and accepts no children.
 */
package com.lanrobex.office.powerpoint.ink;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.math.BigDecimal;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SourceProperty extends XmlElementNode
{
	public String name;

	public BigDecimal value;

	public String units;

	@Override
	public final void readAttributes(final Attributes attributes)
		throws SAXException
	{
		// name and value have no null check, so a missing one throws. A value of "0.5" passes
		// through a double and is stored as 0.5.
		name = new String(attributes.getValue("", "name"));
		value = BigDecimal.valueOf(Double.parseDouble(attributes.getValue("", "value")));
		// This local shadows the value field, so from here on value means the raw units text.
		String value = attributes.getValue("", "units");
		if (value != null)
		{
			units = new String(value);
		}
	}

	@Override
	public final XmlElementNode findChild(final String namespace, final String name)
	{
		throw new RuntimeException("Element 'SourcePropertyType' sholdn't have child element '" + name + "'!");
	}

	@Override
	public final XmlElementNode createChild(String name)
	{
		return findChild(null, name);
	}
}
