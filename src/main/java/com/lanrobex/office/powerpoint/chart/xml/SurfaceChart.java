/*
 * Builds the node for a surface chart element with the same children and handling as
 * Surface3DChart: wireframe, ser, bandFmts, axId and extLst. Series and axis ids append to lists
 * in arrival order, and each of the other three fields keeps the last matching child. Attributes
 * are ignored.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <complexType name="CT_SurfaceChart">
 * </complexType>
 */
public final class SurfaceChart extends XmlElementNode
{
	public BooleanValue wireframe;

	public List<SurfaceSeries> series = new ArrayList<SurfaceSeries>();

	public BandFormats bandFormats;

	public List<UnsignedInt> axIds = new ArrayList<UnsignedInt>();

	public ExtensionList extLst;

	public SurfaceChart()
	{
	}

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException
	{
	}

	@Override
	public final XmlElementNode createChild(String localName)
	{
		// wireframe is a BooleanValue node; a null field means the child never appeared, not that
		// the flag is false.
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
		// The error message carries the schema type name and the rejected child name.
		throw new RuntimeException("Element 'CT_SurfaceChart' sholdn't have child element '" + localName + "'!");
	}
}
