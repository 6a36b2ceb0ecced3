/*
 * Keeps only the id, apply and interpolation attributes of a table mapping; any child element
 * raises a RuntimeException.
 */
package com.lanrobex.office.powerpoint.ink;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Table extends XmlElementNode
{
	public String id;

	public String apply;

	public String interpolation;

	/**
	 * The defaults stand when the matching attribute is absent, so a bare table reads as apply
	 * "absolute" with interpolation "linear".
	 */
	public Table()
	{
		this.apply = "absolute";
		this.interpolation = "linear";
	}

	@Override
	public final void readAttributes(final Attributes attributes)
		throws SAXException
	{
		// Each attribute is optional and only overwrites its field when present.
		String value = attributes.getValue("http://www.w3.org/XML/1998/namespace", "id");
		if (value != null)
		{
			id = new String(value);
		}
		value = attributes.getValue("", "apply");
		if (value != null)
		{
			apply = new String(value);
		}
		value = attributes.getValue("", "interpolation");
		if (value != null)
		{
			interpolation = new String(value);
		}
	}

	@Override
	public final XmlElementNode findChild(final String namespace, final String name)
	{
		throw new RuntimeException("Element 'TableType' sholdn't have child element '" + name + "'!");
	}

	@Override
	public final XmlElementNode createChild(String name)
	{
		return findChild(null, name);
	}
}
