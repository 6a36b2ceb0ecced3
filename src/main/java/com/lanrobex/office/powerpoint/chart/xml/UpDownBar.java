/*
 * Holds the shape properties of one bar set, read from spPr, its only accepted child; attributes
 * are ignored and any other child throws.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.ShapeProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <complexType name="CT_UpDownBar">
 * </complexType>
 */
public final class UpDownBar extends XmlElementNode
{
	/**
	 * Null when no spPr child appears; a second spPr replaces the first.
	 */
	public ShapeProperties spPr;

	public UpDownBar()
	{
	}

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException
	{
	}

	@Override
	public final XmlElementNode createChild(String localName)
	{
		if ("spPr".equals(localName))
		{
			this.spPr = new ShapeProperties();
			return this.spPr;
		}
		// Any other child throws.
		throw new RuntimeException("Element 'CT_UpDownBar' sholdn't have child element '" + localName + "'!");
	}
}
