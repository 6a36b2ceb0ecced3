/*
 * Builds the object tree for a 3D bar chart element: createChild maps each child element name to a
 * new node, stores it in a field or appends it to a list, and returns it. Single-valued children
 * such as barDir or gapDepth overwrite any earlier one of the same name, while ser and axId
 * accumulate in document order. Attributes are ignored, and an unrecognised child name throws a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Bar3DChart extends XmlElementNode {

	public BarDirection barDirection;
	public BarGrouping grouping;
	public BooleanValue varyColors;
	public List<BarSeries> series;
	public DLbls dataLabels;
	public GapAmount gapWidth;
	public GapAmount gapDepth;
	public Shape shape;
	public ExtensionList extensionList;
	public List<UnsignedInt> axisIds;
	
	/**
	 * Both lists are created here so series and axisIds are empty, never null, when the element
	 * has no ser or axId children.
	 */
	public Bar3DChart() {
		series = new ArrayList<BarSeries>();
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
			BarSeries ser = new BarSeries();
			series.add(ser);
			child = ser;
		} else if ("dLbls".equals(localname)) {
			dataLabels = new DLbls();
			child = dataLabels;
		} else if ("gapWidth".equals(localname)) {
			// gapWidth and gapDepth share the GapAmount type; only the element name decides which
			// field is set.
			gapWidth = new GapAmount();
			child = gapWidth;
		} else if ("gapDepth".equals(localname)) {
			gapDepth = new GapAmount();
			child = gapDepth;
		} else if ("shape".equals(localname)) {
			shape = new Shape();
			child = shape;
		} else if ("axId".equals(localname)) {
			UnsignedInt axId = new UnsignedInt();
			axisIds.add(axId);
			child = axId;
		} else if ("extLst".equals(localname)) {
			extensionList = new ExtensionList();
			child = extensionList;
		} else {
			// Any name not matched above, including one in the wrong case such as "BarDir", ends
			// parsing with this exception.
			throw new RuntimeException("Element 'CT_Bar3DChart' sholdn't have child element '" + localname + "'!");
		}
		return child;
	}

}
