/*
 * Holds one integer read from the val attribute, tagged with the color transform kind given at
 * construction; any child element is rejected.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.style.enums.ColorTransformType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Percentage
 * 
 * This simple type specifies a percentage value in 1000th of a percent.
 */
public class Percentage extends XmlElementNode {
	public Percentage(ColorTransformType owner) {
		this.transform = owner;
	}

	public ColorTransformType transform;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		// A missing or non-integer val makes parseInt throw NumberFormatException.
		value = Integer.parseInt(attrs.getValue("val"));
	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException(
				"Element 'CT_Percentage' sholdn't have child element '" + name
						+ "'!");
	}

	/**
	 * In thousandths of a percent, so 50000 is 50%.
	 */
	public int value;

}
