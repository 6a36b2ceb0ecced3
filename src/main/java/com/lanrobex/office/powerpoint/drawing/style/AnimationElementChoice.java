/*
 * Holds a diagram or chart animation child. createChild builds whichever of dgm or chart is named,
 * stores it in the matching field and returns it. No attributes are read.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class AnimationElementChoice extends XmlElementNode {
	public AnimationDgmElement diagram;
	public AnimationChartElement chart;

	@Override
	public XmlElementNode createChild(String localName) {
		// The other field is left untouched, so if both children appear both fields end up set. A
		// repeated name replaces the earlier node.
		if ("dgm".equals(localName)) {
			diagram = new AnimationDgmElement();
			return diagram;
		} else if ("chart".equals(localName)) {
			chart = new AnimationChartElement();
			return chart;
		} else {
			throw new RuntimeException("Element 'CT_AnimationElementChoice' sholdn't have child element '" + localName
					+ "'!");
		}
	}

	@Override
	public void readAttributes(Attributes attributes) throws SAXException {
	}
}
