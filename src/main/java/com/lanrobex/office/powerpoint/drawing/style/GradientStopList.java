/*
 * Collects gs children as GradientStop nodes in the order they arrive; there are no attributes,
 * and other names throw.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_GradientStopList
 * 
 */
public final class GradientStopList extends XmlElementNode {

	public List<GradientStop> stops = new ArrayList<GradientStop>();

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		GradientStop node;
		// Stops are appended without sorting, so the list follows document order, not pos order.
		if ("gs".equals(name)) {
			node = new GradientStop();
			this.stops.add(node);
		} else {
			throw new RuntimeException(
					"Element 'CT_GradientStopList' sholdn't have child element '"
							+ name + "'!");
		}
		return node;
	}

}
