/*
 * Stores one string point: its numeric idx attribute and an optional v child that holds the text.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <complexType name="CT_StrVal">
 * </complexType>
 */
public final class StringPoint extends XmlElementNode
{
	public long index;

	public XString value;

	public StringPoint()
	{
	}

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException
	{
		String idx = attrs.getValue("", "idx");
		// idx must be present and be a decimal integer within long range, or Long.parseLong throws
		// NumberFormatException; for example "3" gives 3, and a missing idx fails.
		this.index = Long.parseLong(idx);
	}

	@Override
	public final XmlElementNode createChild(String localName)
	{
		if ("v".equals(localName))
		{
			this.value = new XString();
			// A repeated v child replaces the previous one.
			return this.value;
		}
		throw new RuntimeException("Element 'CT_StrVal' sholdn't have child element '" + localName + "'!");
	}
}
