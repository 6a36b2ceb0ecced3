/*
 * Models one scatter series, built child by child as createChild maps each element name to a new
 * node. Index, order, name, formatting, marker, labels, x and y values, smoothing flag and
 * extension list are single fields; data points, trendlines and error bars may repeat and are
 * collected in lists in document order.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.drawing.style.ShapeProperties;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ScatterSeries extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		if ("idx".equals(name)) {
			index = new UnsignedInt();
			return index;
		} else if ("order".equals(name)) {
			seriesOrder = new UnsignedInt();
			return seriesOrder;
		} else if ("tx".equals(name)) {
			text = new SeriesText();
			return text;
		} else if ("spPr".equals(name)) {
			shapeProperties = new ShapeProperties();
			return shapeProperties;
		} else if ("marker".equals(name)) {
			marker = new Marker();
			return marker;
		} else if ("dPt".equals(name)) {
			DPt dataPoint = new DPt();
			dataPoints.add(dataPoint);
			return dataPoint;
		} else if ("dLbls".equals(name)) {
			dataLabels = new DLbls();
			return dataLabels;
		} else if ("trendline".equals(name)) {
			// Unlike a radar series, a scatter series may carry several trendlines and error bar
			// sets, each appended as a new list entry.
			Trendline trendline = new Trendline();
			trendlines.add(trendline);
			return trendline;
		} else if ("errBars".equals(name)) {
			ErrBars errBars = new ErrBars();
			errorBars.add(errBars);
			return errBars;
		} else if ("xVal".equals(name)) {
			// x values use CategoryData, so they may come from string or number sources, while y
			// values go through NumDataSource.
			xValues = new CategoryData();
			return xValues;
		} else if ("yVal".equals(name)) {
			yValues = new NumDataSource();
			return yValues;
		} else if ("smooth".equals(name)) {
			// smooth stays null when the element is absent, so null means not specified rather
			// than false.
			smooth = new BooleanValue();
			return smooth;
		} else if ("extLst".equals(name)) {
			extensionList = new ExtensionList();
			return extensionList;
		} else {
			throw new RuntimeException("Element 'CT_ScatterSer' sholdn't have child element '" + name + "'!");
		}
	}

	public UnsignedInt index;
	public UnsignedInt seriesOrder;
	public SeriesText text;
	public ShapeProperties shapeProperties;
	public Marker marker;
	public List<DPt> dataPoints = new ArrayList<DPt>();
	public DLbls dataLabels;
	public List<Trendline> trendlines = new ArrayList<Trendline>();
	public List<ErrBars> errorBars = new ArrayList<ErrBars>();
	public CategoryData xValues;
	public NumDataSource yValues;
	public BooleanValue smooth;
	public ExtensionList extensionList;

}
