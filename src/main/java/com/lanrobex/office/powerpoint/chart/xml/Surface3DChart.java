/*
 * Builds the node for a 3-D surface chart element from its children: the wireframe flag, surface
 * series, band formats, axis ids and extensions. createChild creates the node that matches each
 * child name and stores it. ser and axId children append to lists in document order, and the other
 * children overwrite single fields.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <complexType name="CT_Surface3DChart">
 * </complexType>
 */
public final class Surface3DChart extends XmlElementNode
{
	public BooleanValue wireframe;

	/**
	 * Holds SurfaceSeries rather than the Series type that StockChart uses.
	 */
	public List<SurfaceSeries> series = new ArrayList<SurfaceSeries>();

	public BandFormats bandFormats;

	/**
	 * Axis ids in document order; the list is empty when no axId child appears.
	 */
	public List<UnsignedInt> axIds = new ArrayList<UnsignedInt>();

	public ExtensionList extLst;

	public Surface3DChart()
	{
	}

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException
	{
	}

	@Override
	public final XmlElementNode createChild(String localName)
	{
		if ("wireframe".equals(localName))
		{
			this.wireframe = new BooleanValue();
			return this.wireframe;
		}
		else if ("ser".equals(localName))
		{
			SurfaceSeries ser = new SurfaceSeries();
			this.series.add(ser);
			return ser;
		}
		else if ("bandFmts".equals(localName))
		{
			this.bandFormats = new BandFormats();
			return this.bandFormats;
		}
		else if ("axId".equals(localName))
		{
			UnsignedInt axId = new UnsignedInt();
			this.axIds.add(axId);
			return axId;
		}
		else if ("extLst".equals(localName))
		{
			this.extLst = new ExtensionList();
			return this.extLst;
		}
		// Unknown children throw, including names that differ only in case.
		throw new RuntimeException("Element 'CT_Surface3DChart' sholdn't have child element '" + localName + "'!");
	}
}
