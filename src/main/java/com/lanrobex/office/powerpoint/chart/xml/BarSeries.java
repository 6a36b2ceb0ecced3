/*
 * Represents one bar series: each recognised child element name creates a matching node, which is
 * stored and returned from createChild. dPt and trendline children accumulate in lists in document
 * order, whereas every other recognised child replaces the field it maps to, so a repeated errBars
 * keeps only the last. The cat and val children become the series' category and numeric data
 * sources. Attributes are ignored and unknown names throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.ShapeProperties;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class BarSeries extends XmlElementNode {

	public UnsignedInt index;
	public UnsignedInt order;
	public SeriesText text;
	public ShapeProperties shapeProperties;
	public BooleanValue invertIfNegative;
	public PictureOptions pictureOptions;
	public List<DPt> dataPoints;
	public DLbls dataLabels;
	public List<Trendline> trendlines;
	public ErrBars errorBars;
	public CategoryData categories;
	public NumDataSource values;
	public Shape shape;
	public ExtensionList extensionList;
	
	/**
	 * Only the two repeating children get lists up front; every single-valued field stays null
	 * until its element appears.
	 */
	public BarSeries() {
		dataPoints = new ArrayList<DPt>();
		trendlines = new ArrayList<Trendline>();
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
		} else if ("pictureOptions".equals(localname)) {
			pictureOptions = new PictureOptions();
			child = pictureOptions;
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
			// Unlike BubbleSeries, which keeps a list, errBars here is a single field, so a second
			// errBars element overwrites the first.
			errorBars = new ErrBars();
			child = errorBars;
		} else if ("cat".equals(localname)) {
			categories = new CategoryData();
			child = categories;
		} else if ("val".equals(localname)) {
			// The val child maps to NumDataSource, while cat above uses CategoryData.
			values = new NumDataSource();
			child = values;
		} else if ("shape".equals(localname)) {
			shape = new Shape();
			child = shape;
		} else if ("extLst".equals(localname)) {
			extensionList = new ExtensionList();
			child = extensionList;
		} else {
			throw new RuntimeException("Element 'CT_BarSer' sholdn't have child element '" + localname + "'!");
		}
		return child;
	}

}
