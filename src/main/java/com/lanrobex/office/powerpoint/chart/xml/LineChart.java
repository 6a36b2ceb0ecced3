/*
 * Holds a 2D line chart parsed from XML. It has no attributes. createChild maps each child element
 * name to a new node, stores it in a field or list, and returns it so the caller can fill it.
 * Series and axis ids accumulate in document order, while every other child occupies a single
 * field.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class LineChart extends XmlElementNode {

	public Grouping grouping;
	public BooleanValue varyColors;
	public List<Series> series = new ArrayList<Series>();
	public DLbls dataLabels;
	public ChartLines dropLines;
	/**
	 * Shares the ChartLines type with dropLines; the element name matched in createChild decides
	 * which field is set.
	 */
	public ChartLines hiLowLines;
	public UpDownBars upDownBars;
	/**
	 * This marker is a chart-wide flag, while per-series marker settings are held in the Marker
	 * object on each Series.
	 */
	public BooleanValue marker;
	public BooleanValue smooth;
	public ExtensionList extList;
	public List<UnsignedInt> axIds = new ArrayList<UnsignedInt>();

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {

	}

	@Override
	public final XmlElementNode createChild(String qName) {
		// A repeated single-valued child replaces the earlier node, so the last one read wins.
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
		} else if ("hiLowLines".equals(qName)) {
			this.hiLowLines = new ChartLines();
			return hiLowLines;
		} else if ("upDownBars".equals(qName)) {
			this.upDownBars = new UpDownBars();
			return upDownBars;
		} else if ("marker".equals(qName)) {
			this.marker = new BooleanValue();
			return marker;
		} else if ("smooth".equals(qName)) {
			this.smooth = new BooleanValue();
			return smooth;
		} else if ("axId".equals(qName)) {
			UnsignedInt axId = new UnsignedInt();
			axIds.add(axId);
			return axId;
		} else if ("extLst".equals(qName)) {
			this.extList = new ExtensionList();
			return extList;
		} else {
			// Any unlisted name aborts parsing with an unchecked exception.
			throw new RuntimeException(
					"Element 'CT_LineChart' sholdn't have child element '"
							+ qName + "'!");
		}
	}
}
