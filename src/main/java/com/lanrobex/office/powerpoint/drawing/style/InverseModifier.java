/*
 * Represents the valueless inverse color modifier: it reads no attributes, rejects children and
 * keeps only the transform kind that ColorModifiers passes when it builds the node for inv.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.style.enums.ColorTransformType;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_InverseTransform
 * 
 * The inv modifier, which has no value.
 */
public class InverseModifier extends XmlElementNode {

	public ColorTransformType transform;

	/**
	 * The transform kind is fixed when the node is built, because several color modifier elements
	 * share this class.
	 */
	public InverseModifier(final ColorTransformType transform) {
		// The kind is the node's only data and is stored as given.
		this.transform = transform;
	}

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {

	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException(
				"Element 'CT_InverseTransform' sholdn't have child element '"
						+ name + "'!");
	}
}
