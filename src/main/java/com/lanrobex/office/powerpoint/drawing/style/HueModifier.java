/*
 * Holds an angle-valued color modifier parsed from its required val attribute, tagged with the
 * transform kind that ColorModifiers passes when it builds the node for hue; it accepts no
 * children.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.style.enums.ColorTransformType;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_PositiveFixedAngle
 * 
 * The hue modifier: an angle in 60000th of a degree.
 */
public class HueModifier extends XmlElementNode {

	public int value;
	public ColorTransformType transform;

	/**
	 * The transform kind is fixed when the node is built, because several color modifier elements
	 * share this class.
	 */
	public HueModifier(final ColorTransformType transform) {
		// The kind is stored as given and never checked, so any ColorTransformType is accepted.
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
				"Element 'CT_PositiveFixedAngle' sholdn't have child element '"
						+ name + "'!");
	}
}
