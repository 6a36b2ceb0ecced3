/*
 * Groups a gap width, the up and down bar formats and an extension list. createChild stores each
 * recognised child in its own field and returns it; unknown names throw.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <complexType name="CT_UpDownBars">
 * </complexType>
 */
public final class UpDownBars extends XmlElementNode
{
	/**
	 * Null when the gapWidth child is absent.
	 */
	public GapAmount gapWidth;

	public UpDownBar upBars;

	public UpDownBar downBars;

	public ExtensionList extLst;

	public UpDownBars()
	{
	}

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException
	{
	}

	@Override
	public final XmlElementNode createChild(String localName)
	{
		if ("gapWidth".equals(localName))
		{
			this.gapWidth = new GapAmount();
			return this.gapWidth;
		}
		else if ("upBars".equals(localName))
		{
			// upBars and downBars share the UpDownBar type; the child name alone chooses the
			// field, so the order of the children cannot swap them.
			this.upBars = new UpDownBar();
			return this.upBars;
		}
		else if ("downBars".equals(localName))
		{
			this.downBars = new UpDownBar();
			return this.downBars;
		}
		else if ("extLst".equals(localName))
		{
			this.extLst = new ExtensionList();
			return this.extLst;
		}
		throw new RuntimeException("Element 'CT_UpDownBars' sholdn't have child element '" + localName + "'!");
	}
}
