/*
 * Holds an optional cont child, parsed as an EffectContainer, and the required blend attribute of
 * a blend element.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Blend Effect
 */
public final class BlendEffect extends XmlElementNode {
	public EffectContainer cont;
	/** Blending Mode */
	public String blend;

	@Override
	public XmlElementNode createChild(String localName) {
		if ("cont".equals(localName)) {
			cont = new EffectContainer();
			return cont;
		} else {
			throw new RuntimeException("Element 'CT_BlendEffect' sholdn't have child element '" + localName + "'!");
		}
	}

	@Override
	public void readAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("blend");
		// blend is required: a missing attribute yields null, and new String(null) throws
		// NullPointerException. The text is stored without checking.
		blend = new String(value);
	}
}
