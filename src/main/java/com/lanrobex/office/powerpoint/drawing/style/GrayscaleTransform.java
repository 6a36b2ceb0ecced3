/*
 * Holds only the transform type passed in when the node is built; it reads no attributes and
 * throws for any child.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.style.enums.ColorTransformType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_GrayscaleTransform
 * 
 */
public class GrayscaleTransform extends XmlElementNode {

	public ColorTransformType transform;

	/**
	 * The element carries no data, so this constructor argument is the only content the node has.
	 */
	public GrayscaleTransform(final ColorTransformType transform) {
		this.transform = transform;
	}

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException(
				"Element 'CT_GrayscaleTransform' sholdn't have child element '"
						+ name + "'!");
	}

}
