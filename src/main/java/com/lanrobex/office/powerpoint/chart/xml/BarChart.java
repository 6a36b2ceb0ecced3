/*
 * Builds the object tree for a 2D bar chart element: each recognised child name creates a node,
 * which is stored and returned. Most children fill a single field and a repeat replaces it, while
 * ser, serLines and axId are appended to lists in document order. Attributes are ignored and
 * unknown names throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class BarChart extends XmlElementNode {

	public BarDirection barDirection;
	public BarGrouping grouping;
	public BooleanValue varyColors;
	public List<BarSeries> series;
	public DLbls dataLabels;
	public GapAmount gapWidth;
	public Overlap overlap;
	public List<ChartLines> serLines;
	public ExtensionList extensionList;
	public List<UnsignedInt> axisIds;
	
	/**
	 * The three repeating children get their lists up front, so each list is empty rather than
	 * null when its element never appears.
	 */
	public BarChart() {
		series = new ArrayList<BarSeries>();
		serLines = new ArrayList<ChartLines>();
		axisIds = new ArrayList<UnsignedInt>();
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localname) {
		XmlElementNode child;
		if ("barDir".equals(localname)) {
			barDirection = new BarDirection();
			child = barDirection;
		} else if ("grouping".equals(localname)) {
			grouping = new BarGrouping();
			child = grouping;
		} else if ("varyColors".equals(localname)) {
			varyColors = new BooleanValue();
			child = varyColors;
		} else if ("ser".equals(localname)) {
			BarSeries s = new BarSeries();
			series.add(s);
			child = s;
		} else if ("dLbls".equals(localname)) {
			dataLabels = new DLbls();
			child = dataLabels;
		} else if ("gapWidth".equals(localname)) {
			gapWidth = new GapAmount();
			child = gapWidth;
		} else if ("overlap".equals(localname)) {
			overlap = new Overlap();
			child = overlap;
		} else if ("serLines".equals(localname)) {
			// serLines is kept as a list, so each serLines element adds another ChartLines in
			// order instead of replacing the previous one.
			ChartLines cLines = new ChartLines();
			serLines.add(cLines);
			child = cLines;
		} else if ("axId".equals(localname)) {
			UnsignedInt id = new UnsignedInt();
			axisIds.add(id);
			child = id;
		} else if ("extLst".equals(localname)) {
			this.extensionList = new ExtensionList();
			child = this.extensionList;
		} else {
			// Unrecognised child names stop parsing here; the message names the offending element.
			throw new RuntimeException("Element 'CT_BarChart' sholdn't have child element '" + localname + "'!");
		}
		return child;
	}
	
}
