/*
 * Models a radar chart group: an optional style, a vary-colors flag, any number of series, data
 * labels, axis ids and an extension list. createChild builds the node for each child name,
 * appending series and axis ids to lists in document order and storing the others in single
 * fields, where a repeat replaces the earlier node.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class RadarChart extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		if ("radarStyle".equals(name)) {
			radarStyle = new RadarStyle();
			return radarStyle;
		} else if ("varyColors".equals(name)) {
			varyColors = new BooleanValue();
			return varyColors;
		} else if ("ser".equals(name)) {
			RadarSeries ser = new RadarSeries();
			series.add(ser);
			return ser;
		} else if ("dLbls".equals(name)) {
			dataLabels = new DLbls();
			return dataLabels;
		} else if ("axId".equals(name)) {
			// Each axId becomes a separate UnsignedInt entry, so a group bound to two axes ends
			// with an axIds list of size two, in the order the ids appeared.
			UnsignedInt axId = new UnsignedInt();
			axIds.add(axId);
			return axId;
		} else if ("extLst".equals(name)) {
			extensionList = new ExtensionList();
			return extensionList;
		} else {
			throw new RuntimeException("Element 'CT_RadarChart' sholdn't have child element '" + name + "'!");
		}
	}

	public RadarStyle radarStyle;
	public BooleanValue varyColors;
	public List<RadarSeries> series = new ArrayList<RadarSeries>();
	public DLbls dataLabels;
	public List<UnsignedInt> axIds = new ArrayList<UnsignedInt>();
	public ExtensionList extensionList;

}
