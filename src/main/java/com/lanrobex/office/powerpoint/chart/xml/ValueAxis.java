/*
 * Builds a value-axis node from its children: the axis id and the crossing-axis id, scaling,
 * deletion flag, position, gridlines, title, number format, tick marks and tick label position,
 * shape and text properties, crossing rules, major and minor units, display units and extensions.
 * createChild checks the child's local name against each known name in turn, creates a node of the
 * matching type, stores it in a single field and returns it. There are no lists, so a repeated
 * child replaces the earlier node. Attributes are ignored, and the fields of children that never
 * appear stay null.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.ShapeProperties;
import com.lanrobex.office.powerpoint.drawing.style.TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <complexType name="CT_ValAx">
 * </complexType>
 */
public final class ValueAxis extends XmlElementNode
{
	/**
	 * axId and crossAx are both UnsignedInt nodes, and only the child name decides which one is
	 * filled.
	 */
	public UnsignedInt axId;

	public Scaling scaling;

	public BooleanValue delete;

	public AxisPosition axPos;

	/**
	 * Major and minor gridlines both use ChartLines, as the drop and high-low lines of StockChart
	 * do.
	 */
	public ChartLines majorGridlines;

	public ChartLines minorGridlines;

	public Title title;

	public NumFmt numFmt;

	public TickMark majorTickMark; // 设置绘图区内显示刻度线的方式

	public TickMark minorTickMark; // 同majorTickMark

	public TickLabelPosition tickLblPos; // 主刻度的标签位置

	public ShapeProperties spPr;

	public TextBody txPr;

	public UnsignedInt crossAx;

	public CrossesHandler crosses; // 与某坐标轴的交叉方式(autoZero, max, min)

	public DoubleValue crossesAt; // 任意交叉值

	public CrossBetweenHandler crossBetween; // 值轴交叉类型

	public AxisUnit majorUnit; // 主要刻度大小

	public AxisUnit minorUnit; // 次要刻度大小

	public DispUnits dispUnits;

	public ExtensionList extLst;

	public ValueAxis()
	{
	}

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException
	{
	}

	@Override
	public final XmlElementNode createChild(String localName)
	{
		if ("axId".equals(localName))
		{
			this.axId = new UnsignedInt();
			return this.axId;
		}
		else if ("scaling".equals(localName))
		{
			this.scaling = new Scaling();
			return this.scaling;
		}
		else if ("delete".equals(localName))
		{
			this.delete = new BooleanValue();
			return this.delete;
		}
		else if ("axPos".equals(localName))
		{
			// AxisPosition has no default, so the new node's position is whatever its val
			// attribute holds.
			this.axPos = new AxisPosition();
			return this.axPos;
		}
		else if ("majorGridlines".equals(localName))
		{
			this.majorGridlines = new ChartLines();
			return this.majorGridlines;
		}
		else if ("minorGridlines".equals(localName))
		{
			this.minorGridlines = new ChartLines();
			return this.minorGridlines;
		}
		else if ("title".equals(localName))
		{
			this.title = new Title();
			return this.title;
		}
		else if ("numFmt".equals(localName))
		{
			this.numFmt = new NumFmt();
			return this.numFmt;
		}
		else if ("majorTickMark".equals(localName))
		{
			// Both tick mark fields are TickMark nodes whose mark defaults to "cross" once
			// created; a null field means the child was absent, not that the mark is cross.
			this.majorTickMark = new TickMark();
			return this.majorTickMark;
		}
		else if ("minorTickMark".equals(localName))
		{
			this.minorTickMark = new TickMark();
			return this.minorTickMark;
		}
		else if ("tickLblPos".equals(localName))
		{
			// In the same way, tickLblPos defaults to "nextTo" only inside a TickLabelPosition
			// that has been created.
			this.tickLblPos = new TickLabelPosition();
			return this.tickLblPos;
		}
		else if ("spPr".equals(localName))
		{
			this.spPr = new ShapeProperties();
			return this.spPr;
		}
		else if ("txPr".equals(localName))
		{
			this.txPr = new TextBody();
			return this.txPr;
		}
		else if ("crossAx".equals(localName))
		{
			this.crossAx = new UnsignedInt();
			return this.crossAx;
		}
		else if ("crosses".equals(localName))
		{
			// crosses is parsed as a CrossesHandler and crossesAt as a DoubleValue, and each field
			// is filled only by its own child.
			this.crosses = new CrossesHandler();
			return this.crosses;
		}
		else if ("crossesAt".equals(localName))
		{
			this.crossesAt = new DoubleValue();
			return this.crossesAt;
		}
		else if ("crossBetween".equals(localName))
		{
			this.crossBetween = new CrossBetweenHandler();
			return this.crossBetween;
		}
		else if ("majorUnit".equals(localName))
		{
			// majorUnit and minorUnit share the AxisUnit type and differ only by child name.
			this.majorUnit = new AxisUnit();
			return this.majorUnit;
		}
		else if ("minorUnit".equals(localName))
		{
			this.minorUnit = new AxisUnit();
			return this.minorUnit;
		}
		else if ("dispUnits".equals(localName))
		{
			this.dispUnits = new DispUnits();
			return this.dispUnits;
		}
		else if ("extLst".equals(localName))
		{
			this.extLst = new ExtensionList();
			return this.extLst;
		}
		// Any unrecognised child throws, and the message names CT_ValAx and the child.
		throw new RuntimeException("Element 'CT_ValAx' sholdn't have child element '" + localName + "'!");
	}
}
