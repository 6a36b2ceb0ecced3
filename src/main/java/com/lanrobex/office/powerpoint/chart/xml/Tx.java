/*
 * Holds a text source that has two forms: a strRef child parsed into a StringReference and a rich
 * child parsed into a TextBody. createChild fills the field of whichever child appears, and a
 * field stays null when its child never appears. Attributes are ignored and any other child
 * throws.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <complexType name="CT_Tx">
 * </complexType>
 */
public final class Tx extends XmlElementNode
{
	/**
	 * [tag:strRef] a reference to a single cell
	 */
	public StringReference strRef;

	/**
	 * [tag:rich] a single text string
	 */
	public TextBody rich;

	public Tx()
	{
	}

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException
	{
	}

	@Override
	public final XmlElementNode createChild(String localName)
	{
		if ("strRef".equals(localName))
		{
			this.strRef = new StringReference();
			return this.strRef;
		}
		else if ("rich".equals(localName))
		{
			this.rich = new TextBody();
			return this.rich;
		}
		// Any other child name throws.
		throw new RuntimeException("Element 'CT_Tx' sholdn't have child element '" + localName + "'!");
	}
}
