/*
 * Builds the object tree for a bubble chart element: each recognised child name creates a node
 * that is stored and returned. Single-valued children replace any earlier one of the same name,
 * while ser and axId accumulate in lists in document order. The three flag children use
 * BooleanValue, so a flag element without val counts as true. Attributes are ignored and unknown
 * names throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class BubbleChart extends XmlElementNode {

	// CT_Boolean
	public BooleanValue varyColors;
	public List<BubbleSeries> series;
	public DLbls dataLabels;
	// CT_Boolean
	public BooleanValue bubble3D;
	public BubbleScale bubbleScale;
	public BooleanValue showNegativeBubbles;
	public SizeRepresents sizeRepresents;
	public ExtensionList extensionList;
	public List<UnsignedInt> axisIds;
	
	/**
	 * Both lists exist from construction, so a chart with no ser or axId children has empty lists,
	 * not null ones.
	 */
	public BubbleChart() {
		series = new ArrayList<BubbleSeries>();
		axisIds = new ArrayList<UnsignedInt>();
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localname) {
		XmlElementNode child;
		if ("varyColors".equals(localname)) {
			varyColors = new BooleanValue();
			child = varyColors;
		} else if ("ser".equals(localname)) {
			BubbleSeries s = new BubbleSeries();
			series.add(s);
			child = s;
		} else if ("dLbls".equals(localname)) {
			dataLabels = new DLbls();
			child = dataLabels;
		} else if ("bubble3D".equals(localname)) {
			bubble3D = new BooleanValue();
			child = bubble3D;
		} else if ("bubbleScale".equals(localname)) {
			bubbleScale = new BubbleScale();
			child = bubbleScale;
		} else if ("showNegBubbles".equals(localname)) {
			showNegativeBubbles = new BooleanValue();
			child = showNegativeBubbles;
		} else if ("sizeRepresents".equals(localname)) {
			sizeRepresents = new SizeRepresents();
			child = sizeRepresents;
		} else if ("axId".equals(localname)) {
			UnsignedInt id = new UnsignedInt();
			axisIds.add(id);
			child = id;
		} else if ("extLst".equals(localname)) {
			extensionList = new ExtensionList();
			child = extensionList;
		} else {
			// Unrecognised child names stop parsing with this exception.
			throw new RuntimeException("Element 'CT_BubbleChart' sholdn't have child element '" + localname + "'!");
		}
		return child;
	}

}
