/*
 * Models one radar series: index and order numbers, its name text, shape properties, marker,
 * per-point overrides, data labels, category data and numeric values. createChild dispatches on
 * the child name, creates the matching node, stores it and returns it; only data points may
 * repeat, and they are collected in a list.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.drawing.style.ShapeProperties;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class RadarSeries extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		// idx and order both map to UnsignedInt nodes but land in separate fields, so swapping
		// these branches would silently exchange the series index and its plotting order.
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
		} else if ("cat".equals(name)) {
			// Categories use CategoryData, which accepts any of five string or number sources,
			// while values use NumDataSource.
			categories = new CategoryData();
			return categories;
		} else if ("val".equals(name)) {
			values = new NumDataSource();
			return values;
		} else if ("extLst".equals(name)) {
			extensionList = new ExtensionList();
			return extensionList;
		} else {
			throw new RuntimeException("Element 'CT_RadarSer' sholdn't have child element '" + name + "'!");
		}
	}

	public UnsignedInt index;
	public UnsignedInt seriesOrder;
	public SeriesText text;
	public ShapeProperties shapeProperties;
	public Marker marker;
	public List<DPt> dataPoints = new ArrayList<DPt>();
	public DLbls dataLabels;
	public CategoryData categories;
	public NumDataSource values;
	public ExtensionList extensionList;

}
