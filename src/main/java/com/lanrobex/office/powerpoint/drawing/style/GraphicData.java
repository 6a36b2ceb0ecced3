/*
 * Reads an optional uri attribute and uses it to sort children. A tbl child under the table
 * namespace and a chart child under the chart namespace become typed nodes in specialChildren.
 * Every other child becomes a generic XmlElement in elements, so no child name throws.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElement;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.chart.xml.ChartGraphicData;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_GraphicalObjectData
 * 
 */
public final class GraphicData extends XmlElementNode {

	public String uri;
	public List<XmlElement> elements = new ArrayList<XmlElement>();
	// tbl or chart
	public List<XmlElementNode> specialChildren = new ArrayList<XmlElementNode>();

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		String val;
		if ((val = atts.getValue("uri")) != null) {
			this.uri = new String(val);
		}
	}

	@Override
	public final XmlElementNode createChild(String name) {
		XmlElementNode child;
		// This check needs uri, so attributes must be read before children are created; while uri
		// is null, a tbl or chart child falls through to the generic branch.
		if ("tbl".equals(name)
				&& "http://schemas.openxmlformats.org/drawingml/2006/table"
						.equals(this.uri)) {
			child = new TableGraphicData();
			this.specialChildren.add(child);
		} else if ("chart".equals(name)
				&& "http://schemas.openxmlformats.org/drawingml/2006/chart"
						.equals(this.uri)) {
			child = new ChartGraphicData();
			this.specialChildren.add(child);
		} else {
			// This branch also takes tbl or chart under a non-matching uri; for example, a chart
			// child whose uri is the table namespace ends up here.
			child = new XmlElement();
			this.elements.add((XmlElement) child);
		}
		return child;
	}

}
