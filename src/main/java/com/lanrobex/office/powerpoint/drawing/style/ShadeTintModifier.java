/*
 * Holds one fixed-percentage color modifier: the constructor records its transform kind,
 * readAttributes parses the required val, and any child throws.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.style.enums.ColorTransformType;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_PositiveFixedPercentage
 * 
 * Used for tint, shade and alpha: a value from 0 to 100000 (1000th of a percent).
 */
public class ShadeTintModifier extends XmlElementNode {

	/**
	 * parseInt does not enforce the 0 to 100000 range, so a val outside it is stored as read;
	 * val="25000" stores 25000, a quarter.
	 */
	public int value;
	/**
	 * Set by the constructor; readAttributes leaves it untouched.
	 */
	public ColorTransformType transform;

	/**
	 * The transform kind is fixed when the node is built, because several color modifier elements
	 * share this class.
	 */
	public ShadeTintModifier(final ColorTransformType transform) {
		this.transform = transform;
	}

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		// val is required: a missing or non-numeric value throws NumberFormatException.
		this.value = Integer.parseInt(atts.getValue("val"));
	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException(
				"Element 'CT_PositiveFixedPercentage' sholdn't have child element '"
						+ name + "'!");
	}
}
