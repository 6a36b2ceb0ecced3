/*
 * Holds a chart legend parsed from XML. The element has no attributes of its own. createChild
 * builds a node for each known child name, keeps it in a field (or, for legendEntry, appends it to
 * a list) and returns it for the caller to fill. spPr and txPr reuse the drawing style types
 * ShapeProperties and TextBody.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.drawing.style.ShapeProperties;
import com.lanrobex.office.powerpoint.drawing.style.TextBody;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Legend extends XmlElementNode {

	public LegendPos legendPos;
	/**
	 * Entries stay in document order, and the list starts empty so callers can iterate without a
	 * null check.
	 */
	public List<LegendEntry> legendEntries = new ArrayList<LegendEntry>();
	public Layout layout;
	public BooleanValue overlay;
	public ShapeProperties shapeProperties;
	public TextBody textProperties;
	public ExtensionList extList;

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {

	}

	@Override
	public final XmlElementNode createChild(String qName) {
		// A second occurrence of any single-valued child replaces the first.
		if ("legendPos".equals(qName)) {
			this.legendPos = new LegendPos();
			return legendPos;
		} else if ("legendEntry".equals(qName)) {
			LegendEntry entry = new LegendEntry();
			legendEntries.add(entry);
			return entry;
		} else if ("layout".equals(qName)) {
			this.layout = new Layout();
			return layout;
		} else if ("overlay".equals(qName)) {
			this.overlay = new BooleanValue();
			return overlay;
		} else if ("spPr".equals(qName)) {
			this.shapeProperties = new ShapeProperties();
			return shapeProperties;
		} else if ("txPr".equals(qName)) {
			this.textProperties = new TextBody();
			return textProperties;
		} else if ("extLst".equals(qName)) {
			this.extList = new ExtensionList();
			return extList;
		} else {
			// An unknown child name stops parsing with an unchecked exception.
			throw new RuntimeException(
					"Element 'CT_Legend' sholdn't have child element '" + qName
							+ "'!");
		}
	}
}
