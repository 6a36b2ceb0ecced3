/*
 * Holds a 3D line chart parsed from XML. createChild creates a node for each child name, stores it
 * in a field or appends it to the series or axis-id list, and returns it for filling. It reuses
 * the Series type for its ser children, so series data is read the same way as in LineChart.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Line3DChart extends XmlElementNode {

	public Grouping grouping;
	public BooleanValue varyColors;
	public List<Series> series = new ArrayList<Series>();
	public DLbls dataLabels;
	public ChartLines dropLines;
	public GapAmount gapDepth;
	public ExtensionList extList;
	/**
	 * Axis ids are kept in document order. The list starts empty and gets one entry per axId
	 * child.
	 */
	public List<UnsignedInt> axIds = new ArrayList<UnsignedInt>();

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {

	}

	@Override
	public final XmlElementNode createChild(String qName) {
		// Single-valued children overwrite an earlier node of the same name.
		if ("grouping".equals(qName)) {
			this.grouping = new Grouping();
			return grouping;
		} else if ("varyColors".equals(qName)) {
			this.varyColors = new BooleanValue();
			return varyColors;
		} else if ("ser".equals(qName)) {
			Series ser = new Series();
			series.add(ser);
			return ser;
		} else if ("dLbls".equals(qName)) {
			this.dataLabels = new DLbls();
			return dataLabels;
		} else if ("dropLines".equals(qName)) {
			this.dropLines = new ChartLines();
			return dropLines;
		} else if ("gapDepth".equals(qName)) {
			this.gapDepth = new GapAmount();
			return gapDepth;
		} else if ("axId".equals(qName)) {
			UnsignedInt axId = new UnsignedInt();
			axIds.add(axId);
			return axId;
		} else if ("extLst".equals(qName)) {
			this.extList = new ExtensionList();
			return extList;
		} else {
			// Unknown names throw an unchecked exception, including children that LineChart
			// accepts such as marker, smooth, hiLowLines or upDownBars.
			throw new RuntimeException(
					"Element 'CT_Line3DChart' sholdn't have child element '"
							+ qName + "'!");
		}
	}
}
