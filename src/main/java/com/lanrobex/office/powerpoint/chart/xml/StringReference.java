/*
 * Holds a string reference: a formula node from the f child, a cached StringData from strCache,
 * and an optional extension list. createChild builds each one when its child appears; attributes
 * are ignored and unknown children throw.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.schema.datatypes.StringType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <complexType name="CT_StrRef">
 * </complexType>
 */
public final class StringReference extends XmlElementNode
{
	/**
	 * Stays null when no f child appears.
	 */
	public StringType formula;

	public StringData strCache;

	public ExtensionList extLst;

	public StringReference()
	{
	}

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException
	{
	}

	@Override
	public final XmlElementNode createChild(String localName)
	{
		if ("f".equals(localName))
		{
			this.formula = new StringType();
			return this.formula;
		}
		else if ("strCache".equals(localName))
		{
			// The cache is a full StringData node, so its own ptCount and pt children are accepted
			// by StringData.createChild.
			this.strCache = new StringData();
			return this.strCache;
		}
		else if ("extLst".equals(localName))
		{
			this.extLst = new ExtensionList();
			return this.extLst;
		}
		throw new RuntimeException("Element 'CT_StrRef' sholdn't have child element '" + localName + "'!");
	}
}
