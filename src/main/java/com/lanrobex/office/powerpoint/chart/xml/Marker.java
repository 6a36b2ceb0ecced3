/*
 * Holds series marker settings. createChild builds a node for symbol, size, spPr or extLst, stores
 * it in its own field and returns it for the caller to fill; other names throw.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.drawing.style.ShapeProperties;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Marker extends XmlElementNode {

	public MarkerStyle symbol;
	/**
	 * Once created, the MarkerSize node holds 5 until its val attribute is read.
	 */
	public MarkerSize size;
	public ShapeProperties shapeProperties;
	public ExtensionList extList;

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {

	}

	@Override
	public final XmlElementNode createChild(String qName) {
		// A repeated child replaces the earlier node in its field.
		if ("symbol".equals(qName)) {
			this.symbol = new MarkerStyle();
			return symbol;
		} else if ("size".equals(qName)) {
			this.size = new MarkerSize();
			return size;
		} else if ("spPr".equals(qName)) {
			this.shapeProperties = new ShapeProperties();
			return shapeProperties;
		} else if ("extLst".equals(qName)) {
			this.extList = new ExtensionList();
			return extList;
		} else {
			throw new RuntimeException(
					"Element 'CT_Marker' sholdn't have child element '" + qName
							+ "'!");
		}
	}
}
