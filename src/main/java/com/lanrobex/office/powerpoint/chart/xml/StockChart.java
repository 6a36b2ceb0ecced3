/*
 * Builds the node for a stock chart element as its children are met: createChild maps each child's
 * local name to a new typed node, stores it and returns it. Repeating children (ser and axId)
 * collect in lists in document order, and every other child fills a single field. The element's
 * attributes are ignored, and an unknown child name throws.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <complexType name="CT_StockChart">
 * </complexType>
 */
public final class StockChart extends XmlElementNode
{
	/**
	 * Series nodes in the order their ser elements appear; the list starts empty and is never
	 * null.
	 */
	public List<Series> series = new ArrayList<Series>();

	public DLbls dataLabels;
	public ChartLines dropLines; // 垂线. 类型为CT_ChartLines
	public ChartLines hiLowLines; // 高低点连线
	public UpDownBars upDownBars; // 涨跌柱线

	/**
	 * Axis ids from the axId children, in order; each entry's value comes from its own val
	 * attribute through UnsignedInt.readAttributes.
	 */
	public List<UnsignedInt> axIds = new ArrayList<UnsignedInt>();

	public ExtensionList extLst;

	public StockChart()
	{
	}

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException
	{
	}

	@Override
	public final XmlElementNode createChild(String localName)
	{
		if ("ser".equals(localName))
		{
			Series ser = new Series();
			this.series.add(ser);
			return ser;
		}
		else if ("dLbls".equals(localName))
		{
			// A second dLbls child replaces the earlier node; each single-valued field in this
			// class follows the same last-one-wins rule.
			this.dataLabels = new DLbls();
			return this.dataLabels;
		}
		else if ("dropLines".equals(localName))
		{
			this.dropLines = new ChartLines();
			return this.dropLines;
		}
		else if ("hiLowLines".equals(localName))
		{
			// dropLines and hiLowLines share the ChartLines type, so only the child name decides
			// which field is set.
			this.hiLowLines = new ChartLines();
			return this.hiLowLines;
		}
		else if ("upDownBars".equals(localName))
		{
			this.upDownBars = new UpDownBars();
			return this.upDownBars;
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
		// Reached only when no branch matched; names are compared exactly and case-sensitively,
		// with no namespace check.
		throw new RuntimeException("Element 'CT_StockChart' sholdn't have child element '" + localName + "'!");
	}
}
