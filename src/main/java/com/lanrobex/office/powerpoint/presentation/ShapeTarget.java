/*
 * Reads a shape target: the required spid attribute goes into shapeId, and a child element names
 * which part of the shape is meant, stored in one of five fields chosen by element name (bg,
 * subSp, oleChartEl, txEl, graphicEl).
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.AnimationElementChoice;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reader for the CT_TLShapeTargetElement element.
 */
public final class ShapeTarget extends XmlElementNode {

	/**
	 * Only fields whose child element was read are non-null; the rest stay null.
	 */
	public EmptyElement background;
	public SubShapeTarget subShape;
	public OleChartTarget oleChart;
	public TextTarget textTarget;
	public AnimationElementChoice graphicTarget;

	// Attributes
	public String shapeId;

	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
		// Without spid, new String throws NullPointerException and reading stops.
		this.shapeId = new String(attr.getValue("spid"));
	}

	@Override
	public final XmlElementNode createChild(String elementName) {
		// For example, a txEl child sets textTarget and leaves the other four fields untouched.
		if ("bg".equals(elementName)) {
			this.background = new EmptyElement();
			return this.background;
		} else if ("subSp".equals(elementName)) {
			this.subShape = new SubShapeTarget();
			return this.subShape;
		} else if ("oleChartEl".equals(elementName)) {
			this.oleChart = new OleChartTarget();
			return this.oleChart;
		} else if ("txEl".equals(elementName)) {
			this.textTarget = new TextTarget();
			return this.textTarget;
		} else if ("graphicEl".equals(elementName)) {
			this.graphicTarget = new AnimationElementChoice();
			return this.graphicTarget;
		} else {
			throw new RuntimeException("Element 'CT_TLShapeTargetElement' sholdn't have child element '" + elementName + "'!");
		}
	}
}
