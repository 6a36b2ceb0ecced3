/*
 * Parses the required numeric "val" attribute into style and forbids any child element.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <complexType name="CT_Style">
 * </complexType>
 */
public final class Style extends XmlElementNode
{
	public long style;

	public Style()
	{
	}

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException
	{
		String value = attrs.getValue("", "val");
		// There is no default: a missing or non-integer val makes Long.parseLong throw
		// NumberFormatException, while "10" gives 10.
		this.style = Long.parseLong(value);
	}

	@Override
	public final XmlElementNode createChild(String localName)
	{
		throw new RuntimeException("Element 'CT_Style' sholdn't have child element '" + localName + "'!");
	}
}
