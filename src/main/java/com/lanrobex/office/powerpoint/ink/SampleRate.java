/*
 * Holds a sample rate value and whether sampling is uniform; no child elements are accepted.
 */
package com.lanrobex.office.powerpoint.ink;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.math.BigDecimal;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SampleRate extends XmlElementNode
{
	public boolean uniform;

	public BigDecimal value;

	public SampleRate()
	{
		// Stays true when the uniform attribute is absent.
		this.uniform = true;
	}

	@Override
	public final void readAttributes(final Attributes attributes)
		throws SAXException
	{
		String value = attributes.getValue("", "uniform");
		if (value != null)
		{
			// Boolean.parseBoolean ignores case, so "true", "TRUE" and "1" give true, while "0",
			// "false" or "yes" give false.
			uniform = (Boolean.parseBoolean(value) || "1".equals(value));
		}
		value = attributes.getValue("", "value");
		// value is required, so a missing attribute throws from Double.parseDouble; "200" is
		// stored as 200.0.
		this.value = BigDecimal.valueOf(Double.parseDouble(value));
	}

	@Override
	public final XmlElementNode findChild(final String namespace, final String name)
	{
		throw new RuntimeException("Element 'SampleRateType' sholdn't have child element '" + name + "'!");
	}

	@Override
	public final XmlElementNode createChild(String name)
	{
		return findChild(null, name);
	}
}
