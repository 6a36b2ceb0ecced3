/*
 * Holds an area chart element parsed from XML. readAttributes reads nothing, and createChild maps
 * each child element name to a fresh node, stores it in a field or list, and returns it so the
 * caller can fill it.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class AreaChart extends XmlElementNode {

	public Grouping grouping;
	public BooleanValue varyColors;
	public List<AreaSer> series = new ArrayList<AreaSer>();
	public DLbls dataLabels;
	public ChartLines dropLines;
	public ExtensionList extList;
	public List<UnsignedInt> axIds = new ArrayList<UnsignedInt>();

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {

	}

	/**
	 * Single-valued children (grouping, varyColors, dLbls, dropLines, extLst) overwrite any
	 * earlier node of the same name, so only the last one survives. ser and axId append instead
	 * and keep document order.
	 */
	@Override
	public final XmlElementNode createChild(String qName) {
		if ("grouping".equals(qName)) {
			this.grouping = new Grouping();
			return grouping;
		} else if ("varyColors".equals(qName)) {
			this.varyColors = new BooleanValue();
			return varyColors;
		} else if ("ser".equals(qName)) {
			AreaSer ser = new AreaSer();
			series.add(ser);
			return ser;
		} else if ("dLbls".equals(qName)) {
			this.dataLabels = new DLbls();
			return dataLabels;
		} else if ("dropLines".equals(qName)) {
			this.dropLines = new ChartLines();
			return dropLines;
		} else if ("axId".equals(qName)) {
			UnsignedInt axId = new UnsignedInt();
			axIds.add(axId);
			return axId;
		} else if ("extLst".equals(qName)) {
			this.extList = new ExtensionList();
			return extList;
		} else {
			// Any other name aborts parsing with an unchecked exception naming the element.
			throw new RuntimeException(
					"Element 'CT_AreaChart' sholdn't have child element '"
							+ qName + "'!");
		}
	}
}
