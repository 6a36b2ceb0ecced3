/*
 * Records which fill kinds an element contains; the element has no attributes of its own. Each of
 * the six known child names creates a new fill node, stores it in the field for that kind and
 * returns it so the caller can fill it in. Any other name throws a RuntimeException. Several kinds
 * may be set at once if the input lists more than one.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_FillProperties
 * 
 */
public final class FillProperties extends XmlElementNode {

	public NoFillProperties noFill;
	public SolidFillProperties solidFill;
	public GradientFillProperties gradFill;
	public BlipFillProperties blipFill;
	public PatternFillProperties pattFill;
	public GroupFillProperties grpFill;

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		// A repeated name replaces the earlier node, and fields for names that never appear stay
		// null.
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
					"Element 'CT_FillProperties' sholdn't have child element '"
							+ name + "'!");
		}
		return child;
	}

}
