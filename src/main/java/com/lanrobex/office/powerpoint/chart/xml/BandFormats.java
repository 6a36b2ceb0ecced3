/*
 * Collects the bandFmt children of a band-formats element into a list in document order;
 * attributes are ignored.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class BandFormats extends XmlElementNode {

	public List<BandFormat> bandFormats;
	
	public BandFormats() {
		// The list starts empty, so callers see an empty list rather than null when no bandFmt
		// appears.
		bandFormats = new ArrayList<BandFormat>();
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localname) {
		if (!"bandFmt".equals(localname)) {
			throw new RuntimeException("Element 'CT_BandFmts' sholdn't have child element '" + localname + "'!");
		}
		// The node is added to the list before it is returned, so the list already holds it when
		// createChild returns.
		BandFormat bandFormat = new BandFormat();
		bandFormats.add(bandFormat);
		return bandFormat;
	}

}
