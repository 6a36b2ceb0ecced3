/*
 * Parses a DateAx element into typed fields. createChild compares the child name against each
 * supported element in turn, creates the node type for it, assigns it to one field and returns
 * that same instance. A name matching none of them throws RuntimeException naming the child. No
 * attributes are read. Every child is single-valued, so the last occurrence of a repeated element
 * is the one kept, and the fields of absent elements remain null.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.ShapeProperties;
import com.lanrobex.office.powerpoint.drawing.style.TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class DateAx extends XmlElementNode {
	@Override
	public final void readAttributes(final Attributes atts) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(final String ns) {
		XmlElementNode node;
		if ("axId".equals(ns)) {
			// axId and crossAx share the UnsignedInt type but are kept in separate fields, so each
			// value must be read from the field matching its element.
			node = this.axId = new UnsignedInt();
		} else if ("scaling".equals(ns)) {
			node = this.scaling = new Scaling();
		} else if ("delete".equals(ns)) {
			node = this.delete = new BooleanValue();
		} else if ("axPos".equals(ns)) {
			node = this.axPos = new AxisPosition();
		} else if ("majorGridlines".equals(ns)) {
			// Major and minor gridlines share ChartLines, and the tick marks below likewise share
			// TickMark; only the field tells them apart.
			node = this.majorGridlines = new ChartLines();
		} else if ("minorGridlines".equals(ns)) {
			node = this.minorGridlines = new ChartLines();
		} else if ("title".equals(ns)) {
			node = this.title = new Title();
		} else if ("numFmt".equals(ns)) {
			node = this.numFmt = new NumFmt();
		} else if ("majorTickMark".equals(ns)) {
			node = this.majorTickMark = new TickMark();
		} else if ("minorTickMark".equals(ns)) {
			node = this.minorTickMark = new TickMark();
		} else if ("tickLblPos".equals(ns)) {
			node = this.tickLblPos = new TickLabelPosition();
		} else if ("spPr".equals(ns)) {
			node = this.shapeProperties = new ShapeProperties();
		} else if ("txPr".equals(ns)) {
			node = this.textProperties = new TextBody();
		} else if ("crossAx".equals(ns)) {
			node = this.crossAx = new UnsignedInt();
		} else if ("crosses".equals(ns)) {
			node = this.crosses = new CrossesHandler();
		} else if ("crossesAt".equals(ns)) {
			// crosses and crossesAt are separate fields, holding a CrossesHandler node and a
			// parsed double respectively. Nothing here stops both from being set.
			node = this.crossesAt = new DoubleValue();
		} else if ("auto".equals(ns)) {
			node = this.auto = new BooleanValue();
		} else if ("lblOffset".equals(ns)) {
			node = this.lblOffset = new LabelOffset();
		} else if ("baseTimeUnit".equals(ns)) {
			// The base, major and minor time units all use TimeUnit but go into separate fields.
			node = this.baseTimeUnit = new TimeUnit();
		} else if ("majorUnit".equals(ns)) {
			// majorUnit and minorUnit use AxisUnit, which is distinct from the TimeUnit nodes used
			// for the matching time-unit elements.
			node = this.majorUnit = new AxisUnit();
		} else if ("majorTimeUnit".equals(ns)) {
			node = this.majorTimeUnit = new TimeUnit();
		} else if ("minorUnit".equals(ns)) {
			node = this.minorUnit = new AxisUnit();
		} else if ("minorTimeUnit".equals(ns)) {
			node = this.minorTimeUnit = new TimeUnit();
		} else if ("extLst".equals(ns)) {
			node = this.extLst = new ExtensionList();
		} else {
			throw new RuntimeException("Element 'CT_DateAx' sholdn't have child element '" + ns + "'!");
		}
		return node;
	}

	public UnsignedInt	  axId;
	public Scaling				scaling;
	public BooleanValue			delete;
	public AxisPosition			axPos;
	public ChartLines		majorGridlines;
	public ChartLines		minorGridlines;
	public Title					title;
	public NumFmt					numFmt;
	public TickMark			majorTickMark;
	public TickMark			minorTickMark;
	public TickLabelPosition		tickLblPos;
	public ShapeProperties			 shapeProperties;
	public TextBody textProperties;
	public UnsignedInt	  crossAx;
	public CrossesHandler			crosses;
	public DoubleValue		crossesAt;
	public BooleanValue			auto;
	public LabelOffset		 lblOffset;
	public TimeUnit	   baseTimeUnit;
	public AxisUnit			majorUnit;
	public TimeUnit	   majorTimeUnit;
	public AxisUnit			minorUnit;
	public TimeUnit	   minorTimeUnit;
	public ExtensionList		extLst;
}
