/*
 * Collects a string cache: a ptCount node, StringPoint nodes in the order their pt elements
 * arrive, and an optional extension list. Attributes are ignored, and createChild creates, stores
 * and returns each recognised child.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <complexType name="CT_StrData">
 * </complexType>
 */
public final class StringData extends XmlElementNode
{
	public UnsignedInt ptCount;

	/**
	 * Kept in arrival order, not sorted by their idx; their number is not compared with ptCount
	 * here.
	 */
	public List<StringPoint> points = new ArrayList<StringPoint>();

	public ExtensionList extLst;

	public StringData()
	{
	}

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException
	{
	}

	@Override
	public final XmlElementNode createChild(String localName)
	{
		if ("ptCount".equals(localName))
		{
			this.ptCount = new UnsignedInt();
			return this.ptCount;
		}
		else if ("pt".equals(localName))
		{
			StringPoint point = new StringPoint();
			this.points.add(point);
			return point;
		}
		else if ("extLst".equals(localName))
		{
			this.extLst = new ExtensionList();
			return this.extLst;
		}
		// Any other child name throws.
		throw new RuntimeException("Element 'CT_StrData' sholdn't have child element '" + localName + "'!");
	}
}
