/*
 * Records the blend attribute and up to one fill child of each of six kinds, each kind in its own
 * field. createChild maps each fill name to a new node, stores it in the matching field and
 * returns it so the caller can fill it in. Any other name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_FillOverlayEffect
 * 
 */
public final class FillOverlayEffect extends XmlElementNode {

	public String blend;
	public NoFillProperties noFill;
	public SolidFillProperties solidFill;
	public GradientFillProperties gradFill;
	public BlipFillProperties blipFill;
	public PatternFillProperties pattFill;
	public GroupFillProperties grpFill;

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		// If blend is missing, getValue returns null and the String constructor throws
		// NullPointerException, so the attribute is required.
		this.blend = new String(atts.getValue("blend"));
	}

	@Override
	public final XmlElementNode createChild(String name) {
		// A second child with the same name replaces the field, so only the last one of each kind
		// is kept.
		XmlElementNode child;
		if ("noFill".equals(name)) {
			this.noFill = new NoFillProperties();
			child = this.noFill;
		} else if ("solidFill".equals(name)) {
			this.solidFill = new SolidFillProperties();
			child = this.solidFill;
		} else if ("gradFill".equals(name)) {
			this.gradFill = new GradientFillProperties();
			child = this.gradFill;
		} else if ("blipFill".equals(name)) {
			this.blipFill = new BlipFillProperties();
			child = this.blipFill;
		} else if ("pattFill".equals(name)) {
			this.pattFill = new PatternFillProperties();
			child = this.pattFill;
		} else if ("grpFill".equals(name)) {
			this.grpFill = new GroupFillProperties();
			child = this.grpFill;
		} else {
			throw new RuntimeException(
					"Element 'CT_FillOverlayEffect' sholdn't have child element '"
							+ name + "'!");
		}
		return child;
	}

}
