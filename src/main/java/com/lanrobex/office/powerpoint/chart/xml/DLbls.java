/*
 * Collects the settings of a dLbls element. createChild matches the child name against a fixed
 * set, builds the matching node, stores it and returns it. dLbl children accumulate in labels in
 * document order. Every other child, including the show flags, fills one field, so a repeated
 * element replaces the earlier one and the last wins. Absent children leave their fields null, and
 * an unknown name throws RuntimeException.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.schema.datatypes.StringType;
import com.lanrobex.office.powerpoint.drawing.style.ShapeProperties;
import com.lanrobex.office.powerpoint.drawing.style.TextBody;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class DLbls extends XmlElementNode {
	@Override
	public final void readAttributes(final Attributes atts) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(final String ns) {
		XmlElementNode node;
		if ("dLbl".equals(ns)) {
			// dLbl is the only repeatable child here, and each occurrence gets its own
			// DataLabelHandler appended to labels.
			node = new DataLabelHandler();
			this.labels.add((DataLabelHandler) node);
		} else if ("delete".equals(ns)) {
			node = this.delete = new BooleanValue();
		} else if ("numFmt".equals(ns)) {
			node = this.numFmt = new NumFmt();
		} else if ("spPr".equals(ns)) {
			// spPr and txPr use the ShapeProperties and TextBody types from the drawing style
			// package, not chart-specific ones.
			node = this.shapeProperties = new ShapeProperties();
		} else if ("txPr".equals(ns)) {
			node = this.textProperties = new TextBody();
		} else if ("dLblPos".equals(ns)) {
			node = this.position = new DLblPos();
		} else if ("showLegendKey".equals(ns)) {
			node = this.showLegendKey = new BooleanValue();
		} else if ("showVal".equals(ns)) {
			node = this.showVal = new BooleanValue();
		} else if ("showCatName".equals(ns)) {
			node = this.showCatName = new BooleanValue();
		} else if ("showSerName".equals(ns)) {
			node = this.showSerName = new BooleanValue();
		} else if ("showPercent".equals(ns)) {
			node = this.showPercent = new BooleanValue();
		} else if ("showBubbleSize".equals(ns)) {
			node = this.showBubbleSize = new BooleanValue();
		} else if ("separator".equals(ns)) {
			// separator is parsed as a StringType from the schema datatypes package, not as one of
			// this package's value nodes.
			node = this.separator = new StringType();
		} else if ("showLeaderLines".equals(ns)) {
			node = this.showLeaderLines = new BooleanValue();
		} else if ("leaderLines".equals(ns)) {
			node = this.leaderLines = new ChartLines();
		} else if ("extLst".equals(ns)) {
			node = this.extLst = new ExtensionList();
		} else {
			throw new RuntimeException("Element 'CT_DLbls' sholdn't have child element '" + ns + "'!");
		}
		return node;
	}

	/**
	 * Starts empty and is never null, while every other field stays null until its element
	 * appears.
	 */
	public List<DataLabelHandler> labels 		   = new ArrayList<DataLabelHandler>();
	public BooleanValue				  delete;
	public NumFmt					numFmt;
	public ShapeProperties					  shapeProperties;
	public TextBody			 textProperties;
	public DLblPos				position;
	public BooleanValue		   showLegendKey;
	public BooleanValue			  showVal;
	public BooleanValue		   showCatName;
	public BooleanValue		   showSerName;
	public BooleanValue			showPercent;
	public BooleanValue		   showBubbleSize;
	public StringType			   separator;
	public BooleanValue		   showLeaderLines;
	public ChartLines			 leaderLines;
	public ExtensionList		extLst;
}
