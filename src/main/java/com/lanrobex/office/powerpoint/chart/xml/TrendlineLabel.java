/*
 * Builds a trendline label node from its children: layout, text, number format, shape and text
 * properties, and extensions. Each recognised name yields a new node that is stored in one field
 * and returned from createChild; a repeated child replaces the older node, and unknown names
 * throw. The label reads no attributes of its own.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.ShapeProperties;
import com.lanrobex.office.powerpoint.drawing.style.TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <complexType name="CT_TrendlineLbl">
 * </complexType>
 */
public final class TrendlineLabel extends XmlElementNode
{
	public Layout layout;

	/**
	 * Uses the same Tx type as Title, so the text can come from a string reference or from rich
	 * text.
	 */
	public Tx tx;

	/**
	 * Null when no numFmt child appears.
	 */
	public NumFmt numFmt;

	public ShapeProperties spPr;

	public TextBody txPr;

	public ExtensionList extLst;

	public TrendlineLabel()
	{
	}

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException
	{
	}

	@Override
	public final XmlElementNode createChild(String localName)
	{
		if ("layout".equals(localName))
		{
			this.layout = new Layout();
			return this.layout;
		}
		else if ("tx".equals(localName))
		{
			this.tx = new Tx();
			return this.tx;
		}
		else if ("numFmt".equals(localName))
		{
			this.numFmt = new NumFmt();
			return this.numFmt;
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
		else if ("extLst".equals(localName))
		{
			this.extLst = new ExtensionList();
			return this.extLst;
		}
		// Any other child name throws.
		throw new RuntimeException("Element 'CT_TrendlineLbl' sholdn't have child element '" + localName + "'!");
	}
}
