/*
 * Parse-tree node for a chart surface element. Attributes are ignored, and createChild makes a
 * fresh node for each recognised child, keeps it in the matching field and returns it for the
 * parser to fill.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.ShapeProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <complexType name="CT_Surface">
 * </complexType>
 */
public final class Surface extends XmlElementNode
{
	/**
	 * Each of these fields stays null until its child appears; a repeated child replaces the node
	 * held before.
	 */
	public UnsignedInt thickness;

	public ShapeProperties spPr;

	public PictureOptions pictureOptions;

	public ExtensionList extLst;

	public Surface()
	{
	}

	/**
	 * No attributes are read, so any on the element are dropped.
	 */
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException
	{
	}

	/**
	 * Unrecognised children throw, so the element names matched below must stay in step with the
	 * schema.
	 */
	@Override
	public final XmlElementNode createChild(String localName)
	{
		if ("thickness".equals(localName))
		{
			this.thickness = new UnsignedInt();
			return this.thickness;
		}
		else if ("spPr".equals(localName))
		{
			this.spPr = new ShapeProperties();
			return this.spPr;
		}
		else if ("pictureOptions".equals(localName))
		{
			this.pictureOptions = new PictureOptions();
			return this.pictureOptions;
		}
		else if ("extLst".equals(localName))
		{
			this.extLst = new ExtensionList();
			return this.extLst;
		}
		throw new RuntimeException("Element 'CT_Surface' sholdn't have child element '" + localName + "'!");
	}
}
