/*
 * Builds the parsed content of an Area3DChart element. createChild matches each known child
 * element name, creates a typed node for it, stores that node in a field or list and returns it.
 * Series and axId children may repeat and are appended in document order, while every other child
 * fills one field. The element reads no attributes, and any unrecognised child name aborts with a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Area3DChart extends XmlElementNode {
	@Override
	public final void readAttributes(final Attributes atts) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(final String ns) {
		XmlElementNode node;
		if ("grouping".equals(ns)) {
			node = this.grouping = new Grouping();
		} else if ("varyColors".equals(ns)) {
			node = this.varyColors = new BooleanValue();
		} else if ("ser".equals(ns)) {
			// Each ser child adds one entry, so the order of series follows the document.
			node = new AreaSer();
			this.series.add((AreaSer) node);
		} else if ("dLbls".equals(ns)) {
			node = this.dLbls = new DLbls();
		} else if ("dropLines".equals(ns)) {
			node = this.dropLines = new ChartLines();
		} else if ("gapDepth".equals(ns)) {
			node = this.gapDepth = new GapAmount();
		} else if ("axId".equals(ns)) {
			node = new UnsignedInt();
			this.axIds.add((UnsignedInt) node);
		} else if ("extLst".equals(ns)) {
			node = this.extLst = new ExtensionList();
		} else {
			throw new RuntimeException("Element 'CT_Area3DChart' sholdn't have child element '" + ns + "'!");
		}

		return node;
	}

	public Grouping		  grouping;
	public BooleanValue   varyColors;
	public List<AreaSer>  series = new ArrayList<AreaSer>();
	public DLbls		  dLbls;
	public ChartLines	 dropLines;
	public GapAmount	  gapDepth;
	public List<UnsignedInt> axIds  = new ArrayList<UnsignedInt>();
	public ExtensionList  extLst;

}
