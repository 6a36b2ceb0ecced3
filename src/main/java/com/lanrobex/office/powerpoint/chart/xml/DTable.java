/*
 * Parses a dTable element. The four border and key flags become BooleanValue nodes, and spPr, txPr
 * and extLst become shape, text and extension nodes. createChild stores each new node in its field
 * before returning it, so a repeated child overwrites the earlier one. Any other name throws
 * RuntimeException, and no attributes are read.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.ShapeProperties;
import com.lanrobex.office.powerpoint.drawing.style.TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class DTable extends XmlElementNode {
	@Override
	public final void readAttributes(final Attributes atts) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(final String ns) {
		XmlElementNode node;
		if ("showHorzBorder".equals(ns)) {
			node = this.showHorzBorder = new BooleanValue();
		} else if ("showVertBorder".equals(ns)) {
			node = this.showVertBorder = new BooleanValue();
		} else if ("showOutline".equals(ns)) {
			node = this.showOutline = new BooleanValue();
		} else if ("showKeys".equals(ns)) {
			node = this.showKeys = new BooleanValue();
		} else if ("spPr".equals(ns)) {
			node = this.shapeProperties = new ShapeProperties();
		} else if ("txPr".equals(ns)) {
			node = this.textProperties = new TextBody();
		} else if ("extLst".equals(ns)) {
			node = this.extLst = new ExtensionList();
		} else {
			throw new RuntimeException("Element 'CT_DTable' sholdn't have child element '" + ns + "'!");
		}

		return node;
	}

	/**
	 * Each field stays null when its child element is absent, so callers must check before using
	 * it.
	 */
	public BooleanValue		showHorzBorder;
	public BooleanValue		showVertBorder;
	public BooleanValue		showOutline;
	public BooleanValue		showKeys;
	public ShapeProperties	  shapeProperties;
	public TextBody textProperties;
	public ExtensionList		extLst;
}
