/*
 * Stores one integer from the val attribute along with a transform type fixed when the node is
 * built; child elements are rejected.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.style.enums.ColorTransformType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_FixedPercentage
 * 
 */
public class FixedPercentage extends XmlElementNode {

	public int value;
	public ColorTransformType transform;

	/**
	 * transform is set only here, so one class can serve several transform kinds chosen by whoever
	 * creates it.
	 */
	public FixedPercentage(final ColorTransformType transform) {
		this.transform = transform;
	}

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		// A missing or non-numeric val makes parseInt throw NumberFormatException.
		this.value = Integer.parseInt(atts.getValue("val"));
	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException(
				"Element 'CT_FixedPercentage' sholdn't have child element '"
						+ name + "'!");
	}

}
