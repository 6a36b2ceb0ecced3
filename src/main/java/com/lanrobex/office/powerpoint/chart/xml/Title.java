/*
 * Assembles a chart title node from its children: the text (tx), layout, overlay flag, shape and
 * text properties, and extensions. createChild creates one node for each recognised child name,
 * stores it in the matching field and returns it; a repeated child overwrites the earlier one.
 * Attributes are ignored.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.ShapeProperties;
import com.lanrobex.office.powerpoint.drawing.style.TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <complexType name="CT_Title">
 * </complexType>
 */
public final class Title extends XmlElementNode
{
	/**
	 * A Tx node that holds the title text as a string reference or a rich text body; it is null
	 * when the title has no tx child.
	 */
	public Tx tx;

	public Layout layout;

	public BooleanValue overlay;

	public ShapeProperties spPr;

	public TextBody txPr;

	public ExtensionList extLst;

	public Title()
	{
	}

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException
	{
	}

	@Override
	public final XmlElementNode createChild(String localName)
	{
		if ("tx".equals(localName))
		{
			this.tx = new Tx();
			return this.tx;
		}
		else if ("layout".equals(localName))
		{
			this.layout = new Layout();
			return this.layout;
		}
		else if ("overlay".equals(localName))
		{
			this.overlay = new BooleanValue();
			return this.overlay;
		}
		else if ("spPr".equals(localName))
		{
			this.spPr = new ShapeProperties();
			return this.spPr;
		}
		else if ("txPr".equals(localName))
		{
			// txPr is parsed with the same TextBody type as the rich text in Tx.
			this.txPr = new TextBody();
			return this.txPr;
		}
		else if ("extLst".equals(localName))
		{
			this.extLst = new ExtensionList();
			return this.extLst;
		}
		// Unknown child names throw.
		throw new RuntimeException("Element 'CT_Title' sholdn't have child element '" + localName + "'!");
	}
}
