/*
 * Builds a trendline node from its children: name, line properties, type, polynomial order,
 * moving-average period, forward and backward extension, intercept, the R-squared and equation
 * display flags, a label and extensions. createChild maps each child's local name to a new node of
 * the matching type and stores it in a single field, so there are no lists and a repeated child
 * replaces the earlier one. Fields stay null for children that never appear. The "linear" default
 * lives inside TrendlineType, so it applies only once a trendlineType child exists.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.schema.datatypes.StringType;
import com.lanrobex.office.powerpoint.drawing.style.ShapeProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <complexType name="CT_Trendline">
 * </complexType>
 */
public final class Trendline extends XmlElementNode
{
	public StringType name;

	public ShapeProperties spPr;

	public TrendlineType trendlineType; // 默认为线性趋向

	public Order order; // 设置多项式趋向线的值

	public Period period; // 用于设置移动平均值的周期

	// 在结束时可强制趋向线继续扩展的值
	public DoubleValue forward;

	// 在开始时可强制趋向线继续扩展的值
	public DoubleValue backward;

	// 趋向线向上或向下移动的截距
	public DoubleValue intercept; // 数字类型

	// this element specifies whether the r-squared value of the trendline
	// should be
	// displayed in a trendline label.
	public BooleanValue dispRSqr;

	// 是否在图表中显示趋向线等式
	public BooleanValue dispEq;

	public TrendlineLabel trendlineLbl;

	public ExtensionList extLst;

	public Trendline()
	{
	}

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException
	{
	}

	@Override
	public final XmlElementNode createChild(String localName)
	{
		if ("name".equals(localName))
		{
			// name is parsed as a StringType, the same type as the formula in StringReference.
			this.name = new StringType();
			return this.name;
		}
		else if ("spPr".equals(localName))
		{
			this.spPr = new ShapeProperties();
			return this.spPr;
		}
		else if ("trendlineType".equals(localName))
		{
			this.trendlineType = new TrendlineType();
			return this.trendlineType;
		}
		else if ("order".equals(localName))
		{
			this.order = new Order();
			return this.order;
		}
		else if ("period".equals(localName))
		{
			this.period = new Period();
			return this.period;
		}
		else if ("forward".equals(localName))
		{
			// forward, backward and intercept are three separate DoubleValue nodes, and the child
			// name alone decides which field receives the node.
			this.forward = new DoubleValue();
			return this.forward;
		}
		else if ("backward".equals(localName))
		{
			this.backward = new DoubleValue();
			return this.backward;
		}
		else if ("intercept".equals(localName))
		{
			this.intercept = new DoubleValue();
			return this.intercept;
		}
		else if ("dispRSqr".equals(localName))
		{
			// dispRSqr and dispEq both use BooleanValue; null means the flag element was absent.
			this.dispRSqr = new BooleanValue();
			return this.dispRSqr;
		}
		else if ("dispEq".equals(localName))
		{
			this.dispEq = new BooleanValue();
			return this.dispEq;
		}
		else if ("trendlineLbl".equals(localName))
		{
			// The label is a full TrendlineLabel node with its own layout, text, number format and
			// properties.
			this.trendlineLbl = new TrendlineLabel();
			return this.trendlineLbl;
		}
		else if ("extLst".equals(localName))
		{
			this.extLst = new ExtensionList();
			return this.extLst;
		}
		// Anything else throws, even a known name written in another case.
		throw new RuntimeException("Element 'CT_Trendline' sholdn't have child element '" + localName + "'!");
	}
}
