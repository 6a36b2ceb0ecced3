/*
 * Holds one line-chart series parsed from XML; its unknown-child message names CT_LineSer, and
 * both LineChart and Line3DChart use it. createChild maps each child element name to a new node,
 * stores it and returns it so the caller can fill it. dPt and trendline children accumulate in
 * lists, while every other child occupies a single field.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.drawing.style.ShapeProperties;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Series extends XmlElementNode {

	/**
	 * idx and order stay null unless their children appear, and nothing here derives one from the
	 * other.
	 */
	public UnsignedInt idx;
	public UnsignedInt order;
	public SeriesText seriesText;
	public ShapeProperties shapeProperties;
	public Marker marker;
	public List<DPt> dataPoints = new ArrayList<DPt>();
	public DLbls dataLabels;
	public List<Trendline> trendlines = new ArrayList<Trendline>();
	public ErrBars errorBars;
	/**
	 * cat fills categories and val fills values; these short element names differ from the field
	 * names.
	 */
	public CategoryData categories;
	public NumDataSource values;
	public BooleanValue smooth;
	public ExtensionList extList;

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {

	}

	@Override
	public final XmlElementNode createChild(String qName) {
		// A repeated single-valued child, such as two spPr elements, replaces the earlier node, so
		// only the last is kept.
		if ("idx".equals(qName)) {
			this.idx = new UnsignedInt();
			return idx;
		} else if ("order".equals(qName)) {
			this.order = new UnsignedInt();
			return order;
		} else if ("tx".equals(qName)) {
			this.seriesText = new SeriesText();
			return seriesText;
		} else if ("spPr".equals(qName)) {
			this.shapeProperties = new ShapeProperties();
			return shapeProperties;
		} else if ("marker".equals(qName)) {
			this.marker = new Marker();
			return marker;
		} else if ("dPt".equals(qName)) {
			DPt dp = new DPt();
			dataPoints.add(dp);
			return dp;
		} else if ("dLbls".equals(qName)) {
			this.dataLabels = new DLbls();
			return dataLabels;
		} else if ("trendline".equals(qName)) {
			Trendline t = new Trendline();
			trendlines.add(t);
			return t;
		} else if ("errBars".equals(qName)) {
			this.errorBars = new ErrBars();
			return errorBars;
		} else if ("cat".equals(qName)) {
			this.categories = new CategoryData();
			return categories;
		} else if ("val".equals(qName)) {
			this.values = new NumDataSource();
			return values;
		} else if ("smooth".equals(qName)) {
			this.smooth = new BooleanValue();
			return smooth;
		} else if ("extLst".equals(qName)) {
			this.extList = new ExtensionList();
			return extList;
		} else {
			// Any other name throws an unchecked exception.
			throw new RuntimeException(
					"Element 'CT_LineSer' sholdn't have child element '"
							+ qName + "'!");
		}
	}
}
