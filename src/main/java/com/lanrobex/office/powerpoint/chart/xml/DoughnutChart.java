/*
 * Parses a DoughnutChart element into its fields. Each ser child is parsed as a PieSer and
 * appended to series in document order. varyColors, dLbls, firstSliceAng, holeSize and extLst each
 * fill one field, and the last occurrence wins. No attributes are read, and unknown children throw
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class DoughnutChart extends XmlElementNode {
	@Override
	public final void readAttributes(final Attributes atts) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(final String ns) {
		XmlElementNode node;
		if ("varyColors".equals(ns)) {
			node = this.varyColors = new BooleanValue();
		} else if ("ser".equals(ns)) {
			// ser children here become PieSer nodes, not a type specific to this chart.
			node = new PieSer();
			this.series.add((PieSer) node);
		} else if ("dLbls".equals(ns)) {
			node = this.dLbls = new DLbls();
		} else if ("firstSliceAng".equals(ns)) {
			node = this.firstSliceAng = new FirstSliceAng();
		} else if ("holeSize".equals(ns)) {
			node = this.holeSize = new HoleSize();
		} else if ("extLst".equals(ns)) {
			node = this.extLst = new ExtensionList();
		} else {
			throw new RuntimeException("Element 'CT_DoughnutChart' sholdn't have child element '" + ns + "'!");
		}
		return node;
	}

	public BooleanValue varyColors;
	public List<PieSer> series = new ArrayList<PieSer>();
	public DLbls		  dLbls;
	public FirstSliceAng	firstSliceAng;
	public HoleSize			holeSize

;
	public ExtensionList extLst;
}
