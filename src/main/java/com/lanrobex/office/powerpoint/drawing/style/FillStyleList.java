/*
 * Collects fill nodes of six kinds into one list, in the order the child elements arrive. Unlike
 * the holders that keep one field per kind, repeats are kept here. Each known name appends a new
 * node and returns it, and an unknown name throws.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_FillStyleList
 * 
 */
public final class FillStyleList extends XmlElementNode {

	/**
	 * Different node types share this list, so a reader must check the class of each entry. For
	 * example, solidFill followed by gradFill gives [SolidFillProperties, GradientFillProperties].
	 */
	public List<XmlElementNode> fills = new ArrayList<XmlElementNode>();

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		XmlElementNode element;
		if ("noFill".equals(name)) {
			element = new NoFillProperties();
			this.fills.add(element);
		} else if ("solidFill".equals(name)) {
			element = new SolidFillProperties();
			this.fills.add(element);
		} else if ("gradFill".equals(name)) {
			element = new GradientFillProperties();
			this.fills.add(element);
		} else if ("blipFill".equals(name)) {
			element = new BlipFillProperties();
			this.fills.add(element);
		} else if ("pattFill".equals(name)) {
			element = new PatternFillProperties();
			this.fills.add(element);
		} else if ("grpFill".equals(name)) {
			element = new GroupFillProperties();
			this.fills.add(element);
		} else {
			throw new RuntimeException(
					"Element 'CT_FillStyleList' sholdn't have child element '"
							+ name + "'!");
		}
		return element;
	}

}
