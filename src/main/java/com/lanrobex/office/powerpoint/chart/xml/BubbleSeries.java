/*
 * Represents one bubble series: each recognised child element creates a node that is stored and
 * returned from createChild. dPt, trendline and errBars children accumulate in lists in document
 * order, while every other recognised child replaces its single field. The xVal, yVal and
 * bubbleSize children supply the series data. Attributes are ignored and unknown names throw a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.ShapeProperties;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class BubbleSeries extends XmlElementNode {

	public UnsignedInt index;
	public UnsignedInt order;
	public SeriesText text;
	public ShapeProperties shapeProperties;
	public BooleanValue invertIfNegative;
	public List<DPt> dataPoints;
	public DLbls dataLabels;
	public List<Trendline> trendlines;
	public List<ErrBars> errorBars;
	public CategoryData xValues;
	public NumDataSource yValues;
	public NumDataSource bubbleSize;
	public BooleanValue bubble3D;
	public ExtensionList extensionList;
	
	/**
	 * The three repeating children get empty lists here, so they are never null even when the
	 * element has none of them.
	 */
	public BubbleSeries() {
		dataPoints = new ArrayList<DPt>();
		trendlines = new ArrayList<Trendline>();
		errorBars = new ArrayList<ErrBars>();
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localname) {
		XmlElementNode child;
		if ("idx".equals(localname)) {
			index = new UnsignedInt();
			child = index;
		} else if ("order".equals(localname)) {
			order = new UnsignedInt();
			child = order;
		} else if ("tx".equals(localname)) {
			text = new SeriesText();
			child = text;
		} else if ("spPr".equals(localname)) {
			shapeProperties = new ShapeProperties();
			child = shapeProperties;
		} else if ("invertIfNegative".equals(localname)) {
			invertIfNegative = new BooleanValue();
			child = invertIfNegative;
		} else if ("dPt".equals(localname)) {
			DPt dpt = new DPt();
			dataPoints.add(dpt);
			child = dpt;
		} else if ("dLbls".equals(localname)) {
			dataLabels = new DLbls();
			child = dataLabels;
		} else if ("trendline".equals(localname)) {
			Trendline trendline = new Trendline();
			trendlines.add(trendline);
			child = trendline;
		} else if ("errBars".equals(localname)) {
			// errBars accumulates in a list here, unlike BarSeries where a later errBars replaces
			// the earlier one.
			ErrBars eb = new ErrBars();
			errorBars.add(eb);
			child = eb;
		} else if ("xVal".equals(localname)) {
			// xVal uses CategoryData, while yVal and bubbleSize below both use NumDataSource; only
			// the element name decides which field is set.
			xValues = new CategoryData();
			child = xValues;
		} else if ("yVal".equals(localname)) {
			yValues = new NumDataSource();
			child = yValues;
		} else if ("bubbleSize".equals(localname)) {
			bubbleSize = new NumDataSource();
			child = bubbleSize;
		} else if ("bubble3D".equals(localname)) {
			bubble3D = new BooleanValue();
			child = bubble3D;
		} else if ("extLst".equals(localname)) {
			extensionList = new ExtensionList();
			child = extensionList;
		} else {
			throw new RuntimeException("Element 'CT_BubbleSer' sholdn't have child element '" + localname + "'!");
		}
		return child;
	}

}
