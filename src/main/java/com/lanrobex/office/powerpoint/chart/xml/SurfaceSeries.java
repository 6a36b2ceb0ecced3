/*
 * Gathers one surface series from its children: the idx and order numbers, series text, shape
 * properties, category data, numeric values and extensions. createChild maps each name to a new
 * node stored in one field, so a repeated child replaces the earlier node. The series reads no
 * attributes of its own.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.ShapeProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <complexType name="CT_SurfaceSer">
 * </complexType>
 */
public final class SurfaceSeries extends XmlElementNode
{
	/**
	 * idx and order are separate UnsignedInt nodes, and nothing here ties one to the other.
	 */
	public UnsignedInt idx;

	public UnsignedInt order;

	public SeriesText tx;

	public ShapeProperties spPr;

	public CategoryData cat;

	public NumDataSource values;

	public ExtensionList extLst;

	public SurfaceSeries()
	{
	}

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException
	{
	}

	@Override
	public final XmlElementNode createChild(String localName)
	{
		if ("idx".equals(localName))
		{
			this.idx = new UnsignedInt();
			return this.idx;
		}
		else if ("order".equals(localName))
		{
			this.order = new UnsignedInt();
			return this.order;
		}
		else if ("tx".equals(localName))
		{
			this.tx = new SeriesText();
			return this.tx;
		}
		else if ("spPr".equals(localName))
		{
			this.spPr = new ShapeProperties();
			return this.spPr;
		}
		else if ("cat".equals(localName))
		{
			this.cat = new CategoryData();
			return this.cat;
		}
		else if ("val".equals(localName))
		{
			// The child is named val but is stored in values, as a NumDataSource.
			this.values = new NumDataSource();
			return this.values;
		}
		else if ("extLst".equals(localName))
		{
			this.extLst = new ExtensionList();
			return this.extLst;
		}
		// Any unrecognised child throws.
		throw new RuntimeException("Element 'CT_SurfaceSer' sholdn't have child element '" + localName + "'!");
	}
}
