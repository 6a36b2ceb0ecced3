/*
 * Carries only the transform type given when the node is built; it reads no attributes and throws
 * for any child element.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.style.enums.ColorTransformType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_GammaTransform
 * 
 */
public class GammaTransform extends XmlElementNode {

	public ColorTransformType transform;

	/**
	 * The element has no data of its own, so the transform passed in here is the only thing this
	 * node holds.
	 */
	public GammaTransform(final ColorTransformType transform) {
		this.transform = transform;
	}

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException(
				"Element 'CT_GammaTransform' sholdn't have child element '"
						+ name + "'!");
	}

}
